/*
 * Checks the about screen. Its links open view intents and log one event per click through an
 * EventTracker replaced in Koin. The scans list's navigation drawer opens it, and its contact
 * sales button leads to the contact form. Seven logo taps open debug settings, whose preferences
 * are then shown to take effect: changing the store preference changes the AppStoreConfig class
 * Koin resolves, and forcing onboarding sends a returning user through the launcher to onboarding.
 * Koin is stopped after each test so every test starts with a new graph.
 */
package com.microblink

import android.content.Intent
import android.view.View
import android.content.Context
import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import app.analytics.EventTracker
import app.config.AppGalleryConfig
import app.config.AppStoreConfig
import com.google.android.material.navigation.NavigationView
import com.microblink.blinkidapp.LauncherActivity
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.history.ui.ScansListActivity
import com.microblink.contact.ContactActivity
import com.microblink.blinkidapp.infoscreens.onboarding.OnboardingActivity
import com.microblink.blinkidapp.settings.debug.DebugSettingsActivity
import com.microblink.eventlogging.BaseEvent
import debugsettings.DebugSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun linksOpenTheirUrlAndLogTheClick() {
        val events = mutableListOf<BaseEvent>()
        // Loaded before the activity is built, so the activity resolves this recording tracker;
        // only logEvent does anything, appending to events.
        loadKoinModules(module {
            single<EventTracker> {
                object : EventTracker {
                    override fun identify(userId: String) {}
                    override fun logEvent(event: BaseEvent) { events += event }
                    override fun logScreen(activity: android.app.Activity, screen: com.microblink.eventlogging.Screen) {}
                    override fun setUserProperty(userProperty: com.microblink.eventlogging.UserProperty, propertyValue: Any) {}
                }
            }
        })
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        activity.requireViewById<View>(R.id.microblinkLink).performClick()
        // nextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // Beyond the host, the link must carry tracking query parameters naming the about screen
        // as the medium.
        assertTrue(web.dataString!!.startsWith("https://microblink.com/?utm_source="))
        assertTrue(web.dataString!!.contains("utm_medium=about-screen"))

        activity.requireViewById<View>(R.id.btnGitHub).performClick()
        // The second link opens the string resource's URL unchanged.
        assertEquals(activity.getString(R.string.url_github), shadowOf(activity).nextStartedActivity.dataString)
        // Two link clicks, two events with the same name and nothing else logged.
        assertEquals(listOf("AboutLinkClicked", "AboutLinkClicked"), events.map { it.getEventName() })
    }

    @Test
    fun drawerOpensAboutWithItsContactSalesButton() {
        val main = Robolectric.buildActivity(ScansListActivity::class.java).setup().get()
        // Runs the drawer item's action without opening the drawer.
        main.requireViewById<NavigationView>(R.id.daliNavView).menu.performIdentifierAction(R.id.actionAbout, 0)
        // Building the about activity from the drawer's started intent gives it whatever extras
        // the drawer set.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val contactSales = about.requireViewById<View>(R.id.btnContactSales)
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(contactSales.isShown)
        contactSales.performClick()
        val form = shadowOf(about).nextStartedActivity
        assertEquals(ContactActivity::class.java.name, form.component!!.className)
        // The contact form must be opened with the email-blacklisting flag on.
        assertTrue(form.getBooleanExtra("EXTRA_SHOULD_BLACKLIST_EMAILS", false))
    }

    @Test
    fun sevenLogoTapsOpenDebugSettingsWhosePreferencesTakeEffect() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val logo = activity.requireViewById<View>(R.id.ivMicroblinkLogo)
        // Six taps must not start anything yet.
        repeat(6) { logo.performClick() }
        assertNull(shadowOf(activity).nextStartedActivity)
        // The seventh tap opens debug settings.
        logo.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DebugSettingsActivity::class.java.name, intent.component!!.className)

        val debug = Robolectric.buildActivity(DebugSettingsActivity::class.java, intent).setup().get()
        val fragment = debug.supportFragmentManager.findFragmentById(R.id.contentSettings) as DebugSettingsFragment
        // Setting the value through the preference stores it and runs its change handling.
        fragment.findPreference<ListPreference>("pref_key_debug_appstore")!!.value = "AppGallery"
        fragment.findPreference<SwitchPreferenceCompat>("pref_key_force_onboarding")!!.isChecked = true
        // Koin now resolves the config matching the chosen store.
        assertTrue(GlobalContext.get().get<AppStoreConfig>() is AppGalleryConfig)

        // A returning user (onboarding and policy seen) is still routed to onboarding.
        activity.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
            .putInt("pref_key_introduction_version_shown", 1).putInt("pref_key_privacy_policy_version_accepted", 5).commit()
        // 1 and 5 are the stored values that LauncherActivityTest shows otherwise lead to the main
        // screen, so only forced onboarding explains this route.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
