/*
 * Drives a first run with no stored preferences. The launcher's started intent opens the
 * onboarding screen. The test then checks each of the three pages: the pager's current item and
 * the step label of that page's fragment. It presses next on each page. After the last press,
 * introduction version 1 must be stored and the consent screen started, while onboarding finishes.
 */
package com.microblink.blinkidapp.infoscreens.onboarding

import android.content.Context
import android.os.Looper
import app.onboarding.OnboardingFragment
import com.microblink.blinkidapp.LauncherActivity
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun firstRunPagingToTheEndStoresTheIntroVersionAndOpensConsent() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // No preferences are seeded, so this is the first-run path, where the launcher starts
        // onboarding.
        val start = shadowOf(launcher).nextStartedActivity
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, start).setup().get()

        for (page in 0..2) {
            assertEquals(page, activity.binding.pagerView.currentItem)
            // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id. By
            // default that id is the page position, so page 0 is "f0".
            val fragment = activity.supportFragmentManager.findFragmentByTag("f$page") as OnboardingFragment
            assertEquals("Step ${page + 1}/3", fragment.binding.stepTv.text.toString())
            activity.binding.nextButton.performClick()
            // Lets the page change and any posted work complete before the next page is checked.
            // The press on page 2 ends onboarding instead of turning a page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        val prefs = app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
        // The default 0 means the key is absent, so 1 proves that finishing onboarding wrote it.
        assertEquals(1, prefs.getInt("pref_key_introduction_version_shown", 0))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DataPrivacyConsentActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
