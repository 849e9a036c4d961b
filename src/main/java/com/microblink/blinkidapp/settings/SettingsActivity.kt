/*
 * Hosts the settings screen. It inflates the layout, uses its toolbar as the action bar with an up
 * arrow and puts a SettingsFragment in the content container. The up arrow goes back through
 * NavigationHelper, and every resume logs the Settings screen.
 */
package com.microblink.blinkidapp.settings

import databinding.ActivityBinding
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import app.onboarding.ScopedFragment
import app.settings.SettingsFragment
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.BlinkIdScreen
import navigation.NavigationHelper

class SettingsActivity : ScopedFragment() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // replace swaps out whatever fragment the container holds, so a recreated screen ends with
        // one SettingsFragment rather than two.
        supportFragmentManager.commit {
            replace(R.id.contentSettings, SettingsFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            NavigationHelper.goBack(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        eventTracker.logScreen(this, BlinkIdScreen.Settings)
    }
}
