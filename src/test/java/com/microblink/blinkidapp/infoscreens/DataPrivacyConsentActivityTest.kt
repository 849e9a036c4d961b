/*
 * Tests the consent screen on the path the launcher takes once the introduction has been seen. A
 * fake EventTracker records user properties, and the introduction version is stored before the
 * launcher runs. The launcher's started intent then opens DataPrivacyConsentActivity. The test
 * checks that the policy links carry campaign parameters, then accepts. After that it checks the
 * stored version, the reported property, the next screen, and that a fresh launcher now goes
 * straight to the scans list.
 */
package com.microblink.blinkidapp.infoscreens

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.text.style.URLSpan
import app.analytics.EventTracker
import com.microblink.blinkidapp.LauncherActivity
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.BlinkIdUserProperty
import com.microblink.blinkidapp.history.ui.ScansListActivity
import com.microblink.eventlogging.BaseEvent
import com.microblink.eventlogging.Screen
import com.microblink.eventlogging.UserProperty
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataPrivacyConsentActivityTest {

    /**
     * Only the fake tracker's setUserProperty fills this map. A second value for the same key
     * replaces the first.
     */
    private val userProperties = mutableMapOf<UserProperty, Any>()

    @After
    fun tearDown() {
        // Koin's global context outlives a test, so it is stopped here to leave the next test a
        // fresh one.
        org.koin.core.context.stopKoin()
    }

    @Test
    fun acceptingStoresVersionFiveSetsTheUserPropertyAndMainFollowsFromThenOn() {
        // Registers a tracker that ignores events and screens and records only user properties, so
        // the test can check what acceptance reports.
        loadKoinModules(module {
            single<EventTracker> {
                object : EventTracker {
                    override fun identify(userId: String) {}
                    override fun logEvent(event: BaseEvent) {}
                    override fun logScreen(activity: Activity, screen: Screen) {}
                    override fun setUserProperty(userProperty: UserProperty, propertyValue: Any) {
                        userProperties[userProperty] = propertyValue
                    }
                }
            }
        })
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
        // With introduction version 1 recorded, the launcher is past onboarding. Its started
        // intent is reused to build the consent screen.
        prefs.edit().putInt("pref_key_introduction_version_shown", 1).commit()
        // nextStartedActivity is the intent the launcher fired while being set up.
        val start = shadowOf(Robolectric.buildActivity(LauncherActivity::class.java).setup().get()).nextStartedActivity
        val activity = Robolectric.buildActivity(DataPrivacyConsentActivity::class.java, start).setup().get()

        val text = activity.binding.policyText.text as Spanned
        // Collects the target of every URLSpan in the rendered policy text.
        val urls = text.getSpans(0, text.length, URLSpan::class.java).map { it.url }
        // The prefix ends in "/?utm_source=", so a link matches only when the base URL is followed
        // directly by a query starting with utm_source. The medium is then checked anywhere in the
        // URL.
        val site = activity.getString(R.string.url_microblink_full) + "/?utm_source="
        val terms = activity.getString(R.string.url_microblink_terms_of_use) + "/?utm_source="
        assertTrue(urls.toString(), urls.any { it.startsWith(site) && it.contains("utm_medium=data-privacy-consent") })
        assertTrue(urls.toString(), urls.any { it.startsWith(terms) && it.contains("utm_medium=terms-of-use") })

        activity.binding.acceptButton.performClick()

        // The default of 0 is returned when the key is absent, so a pass shows that the accept
        // click wrote 5.
        assertEquals(5, prefs.getInt("pref_key_privacy_policy_version_accepted", 0))
        assertEquals(true, userProperties[BlinkIdUserProperty.ACCEPTED_PRIVACY_POLICY])
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ScansListActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
        // A new launcher reading the stored acceptance must skip onboarding and consent and open
        // the scans list.
        val relaunch = shadowOf(Robolectric.buildActivity(LauncherActivity::class.java).setup().get()).nextStartedActivity
        assertEquals(ScansListActivity::class.java.name, relaunch.component!!.className)
    }
}
