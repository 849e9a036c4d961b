/*
 * Builds the debug settings screen like the settings screen, but it also shows the debug
 * instructions text and puts a DebugSettingsFragment in the content container.
 */
package com.microblink.blinkidapp.settings.debug

import databinding.ActivityBinding
import android.os.Bundle
import androidx.fragment.app.commit
import app.onboarding.ScopedFragment
import debugsettings.DebugSettingsFragment
import ui.show

class DebugSettingsActivity : ScopedFragment() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root)

        binding.tvDebugInstructions.show()

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The id is fully qualified because this file does not import the app's R.
        supportFragmentManager.commit {
            replace(com.microblink.blinkidapp.R.id.contentSettings, DebugSettingsFragment())
        }
    }
}
