/*
 * Runs at app start to do startup housekeeping and pick the first screen, then closes itself. A
 * splash screen is installed before super.onCreate. Flags in blinkidapp_privacy_prefs decide
 * whether to launch coroutines that reschedule favourite-scan expiry reminders. An install event
 * is logged, the launch intent is routed, and preference defaults are written on first run only.
 * Stored onboarding and privacy-policy versions, together with force flags in the default
 * preferences, then choose between OnboardingActivity, DataPrivacyConsentActivity and the main
 * screen.
 */
package com.microblink.blinkidapp

import handlers.ResultHandler
import navigation.NavigationHelper
import nfc.NfcReader
import routing.IntentRouter
import scans.AllScansViewModel
import splash.SplashScreenApi31
import splash.SplashScreenLegacy
import app.analytics.EventTracker
import util.DateHelper
import app.notify.rescheduleFavouriteScanExpirationReminderAfterReboot
import app.notify.rescheduleFavouriteScanExpirationReminderAfterMigration_4_5
import androidx.preference.PreferenceManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity
import com.microblink.blinkidapp.infoscreens.onboarding.OnboardingActivity
import com.microblink.eventlogging.Event.Install
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LauncherActivity : NfcReader() {

    private val viewModel by viewModel<AllScansViewModel>()

    private val eventLogger: EventTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash variant depends on SDK level: Android 12 (S) and later use SplashScreenApi31,
        // and older releases use the legacy one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenApi31(this).install()
        } else {
            SplashScreenLegacy(this).install()
        }

        super.onCreate(savedInstanceState)
        val sharedPreferences = getSharedPreferences(
            "blinkidapp_privacy_prefs",
            MODE_PRIVATE
        )
        // Defaults to false, so reboot rescheduling runs only when something has stored true under
        // this key.
        val shouldReschedule =
            sharedPreferences.getBoolean("pref_should_reschedule_notifications_after_reboot", false)
        if (shouldReschedule) {
            lifecycleScope.launch {
                rescheduleFavouriteScanExpirationReminderAfterReboot()
            }
        }
        val privacyPreferences = getSharedPreferences(
            "blinkidapp_privacy_prefs",
            MODE_PRIVATE
        )
        // Defaults to true, so an install that never wrote this key runs the post-migration
        // rescheduling.
        val shouldRescheduleAfterMigration = privacyPreferences.getBoolean(
            "pref_should_reschedule_notifications_after_db_migration_4_5",
            true
        )
        if (shouldRescheduleAfterMigration) {
            lifecycleScope.launch {
                rescheduleFavouriteScanExpirationReminderAfterMigration_4_5(this@LauncherActivity)
            }
        }
        // This runs on every onCreate, not only the first one, and sends the install time from
        // DateHelper.
        eventLogger.track(Install(DateHelper.getInstallTime(this)))
        IntentRouter.getInstance().route(intent).addListener(ResultHandler(this, 17))
        val defaultSharedPreferencesName: String =
            android.preference.PreferenceManager.getDefaultSharedPreferencesName(this)
        val defaultValuesPreferences: SharedPreferences =
            getSharedPreferences("_has_set_default_values", MODE_PRIVATE)
        // Writes the default preference values only once
        if (!defaultValuesPreferences.getBoolean("_has_set_default_values", false)) {
            val preferenceManager = PreferenceManager(this)
            // The manager is pointed at the default preferences file before inflating, so the XML
            // defaults land in the same file later read for pref_key_force_onboarding and
            // pref_key_force_privacy_policy.
            preferenceManager.sharedPreferencesName = defaultSharedPreferencesName
            preferenceManager.sharedPreferencesMode = MODE_PRIVATE
            preferenceManager.inflateFromResource(this, R.xml.preferences, null)
            // The marker lives in its own file, so inflation is skipped on later launches even
            // though it does not touch the default file.
            defaultValuesPreferences.edit().putBoolean("_has_set_default_values", true).apply()
        }
        val lastShownOnboardingUpdateVersion = getSharedPreferences(
            "blinkidapp_privacy_prefs",
            MODE_PRIVATE
        ).getInt("pref_key_introduction_version_shown", 0)
        // Onboarding counts as shown only if it is not forced and the stored version is at least
        // 1; a fresh install reads 0, 1 <= 0 is false, and OnboardingActivity starts with
        // EXTRA_LAUNCH_SCAN_ACTIVITY set to true.
        val lastOnboardingUpdateShown = !getSharedPreferences(
            android.preference.PreferenceManager.getDefaultSharedPreferencesName(this),
            MODE_PRIVATE
        ).getBoolean("pref_key_force_onboarding", false) && 1 <= lastShownOnboardingUpdateVersion

        if (!lastOnboardingUpdateShown) {
            val onboardingIntent = Intent(this, OnboardingActivity::class.java)
            onboardingIntent.putExtras(bundleOf("EXTRA_LAUNCH_SCAN_ACTIVITY" to true))
            startActivity(onboardingIntent)
        } else {
            val version = getSharedPreferences(
                "blinkidapp_privacy_prefs",
                MODE_PRIVATE
            ).getInt("pref_key_privacy_policy_version_accepted", 0)
            // The policy counts as accepted only if it is not forced and the accepted version is
            // at least 5; a stored 4 sends the user to DataPrivacyConsentActivity, and setting
            // pref_key_force_privacy_policy to true does the same whatever the version.
            val lastPrivacyPolicyUpdateAccepted = !getSharedPreferences(
                android.preference.PreferenceManager.getDefaultSharedPreferencesName(this),
                MODE_PRIVATE
            ).getBoolean("pref_key_force_privacy_policy", false) &&
                    5 <= version
            if (!lastPrivacyPolicyUpdateAccepted) {
                val intent = Intent(this, DataPrivacyConsentActivity::class.java)
                intent.putExtras(bundleOf())
                startActivity(intent)
            } else {
                NavigationHelper.openMain(this)
            }
        }
        // Every branch finishes here, so this activity does not stay in the back stack behind the
        // screen it opened.
        finish()
    }
}
