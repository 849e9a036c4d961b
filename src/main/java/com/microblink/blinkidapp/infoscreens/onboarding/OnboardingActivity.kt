/*
 * Pages through onboarding in a pager, using one adapter created lazily and shared by the pager
 * and showNextPage. The next button's listener leads to showNextPage, which either advances or
 * finishes. Finishing stores the introduction as shown in the privacy preferences file. When the
 * launch extra is set, it then reads the accepted policy version from the same file to choose
 * between the consent screen and the main screen.
 */
package com.microblink.blinkidapp.infoscreens.onboarding

import ui.listeners.MultiActionClickListener
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.EventTracker
import binding.OnboardingBinding
import com.microblink.blinkidapp.general.eventlogging.BlinkIdScreen
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity
import navigation.NavigationHelper
import onboarding.OnboardingAdapter
import org.koin.android.ext.android.inject

/**
 * The onboarding pages. The next button pages on; after the last page the introduction counts as
 * shown and, when EXTRA_LAUNCH_SCAN_ACTIVITY is set, the app continues to the privacy consent or
 * the main screen.
 */
class OnboardingActivity : AppCompatActivity() {

    private val eventTracker: EventTracker by inject()

    private val adapter by lazy { OnboardingAdapter(this) }

    lateinit var binding: OnboardingBinding

    /**
     * Returns the same lazily created adapter every time, so the page count checked in
     * showNextPage is that of the adapter the pager shows.
     */
    fun pagesAdapter(): OnboardingAdapter = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.pagerView.adapter = pagesAdapter()
        binding.nextButton.setOnClickListener(MultiActionClickListener(this, 2))
        eventTracker.logScreen(this, BlinkIdScreen.Onboarding)
        eventTracker.track(Event.OnboardingSeen())
    }

    fun showNextPage() {
        // With three pages: from page 1, next is 2, which is below 3, so the pager scrolls to page
        // 2. From page 2, next is 3, which is not below 3, so onboarding finishes.
        val next = binding.pagerView.currentItem + 1
        if (next < pagesAdapter().itemCount) {
            binding.pagerView.setCurrentItem(next, true)
        } else {
            finishOnboarding()
        }
    }

    private fun finishOnboarding() {
        val prefs = getSharedPreferences("blinkidapp_privacy_prefs", MODE_PRIVATE)
        // apply writes asynchronously, so the value may not be on disk yet when the next screen
        // starts. Reads through the same preferences object already see it.
        prefs.edit().putInt("pref_key_introduction_version_shown", 1).apply()
        if (intent.getBooleanExtra(EXTRA_LAUNCH_SCAN_ACTIVITY, false)) {
            // A missing version reads as 0. Any stored version below 5 routes to the consent
            // screen; 5 or more goes straight to the main screen.
            if (prefs.getInt("pref_key_privacy_policy_version_accepted", 0) < 5) {
                startActivity(Intent(this, DataPrivacyConsentActivity::class.java))
            } else {
                NavigationHelper.openMain(this)
            }
        }
        // This runs in every case. Without the launch extra, onboarding simply closes and returns
        // to whatever screen started it.
        finish()
    }

    companion object {
        const val EXTRA_LAUNCH_SCAN_ACTIVITY: String = "EXTRA_LAUNCH_SCAN_ACTIVITY"
    }
}
