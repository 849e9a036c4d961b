/*
 * Checks where the launcher routes, by the two versions stored in the privacy preferences. With
 * nothing stored it goes to onboarding, writes the default preferences once and resolves the test
 * settings. With intro 1 and policy 4 it goes to consent, and with intro 1 and policy 5 to the
 * scans list. launch writes the given values, starts the launcher, requires it to finish, and
 * returns the class it started.
 */
package com.microblink.blinkidapp

import android.content.Context
import androidx.preference.PreferenceManager
import app.presets.TestSettings
import app.settings.Settings
import com.microblink.blinkidapp.history.ui.ScansListActivity
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity
import com.microblink.blinkidapp.infoscreens.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private fun launch(intro: Int?, privacy: Int?): String? {
        // A null argument leaves that key unwritten, as on a first run.
        app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit().apply {
            intro?.let { putInt("pref_key_introduction_version_shown", it) }
            privacy?.let { putInt("pref_key_privacy_policy_version_accepted", it) }
        }.commit()
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher only routes, so it must finish itself.
        assertTrue(activity.isFinishing)
        // Null if no activity was started.
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun firstRunGoesToOnboardingAndWritesDefaultsOnce() {
        assertEquals(OnboardingActivity::class.java.name, launch(null, null))
        // The file and key that the preference library uses to record that default values were
        // already applied.
        val indicator = app.getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE)
        assertTrue(indicator.getBoolean("_has_set_default_values", false))
        // Defaults were written into the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).all.isNotEmpty())
        // This build is no production build, so it takes the test settings.
        assertEquals(TestSettings, GlobalContext.get().get<Settings>())
    }

    @Test
    fun introShownButOldPolicyGoesToConsent() {
        // A stored policy version of 4 is not enough to skip consent, even with the intro seen.
        assertEquals(DataPrivacyConsentActivity::class.java.name, launch(1, 4))
    }

    @Test
    fun bothStoredGoesToMainScreen() {
        // With the intro seen and policy version 5, both screens are skipped.
        assertEquals(ScansListActivity::class.java.name, launch(1, 5))
    }
}
