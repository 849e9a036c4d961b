/*
 * Lists the app's screens for event logging, mapping each to the name exposed through the Screen
 * interface.
 */
package com.microblink.blinkidapp.general.eventlogging

import com.microblink.eventlogging.Screen

/**
 * Screen identifiers used in event logging.
 */
enum class BlinkIdScreen(private val value: String) : Screen {
    Scan("scan"),
    ScansList("scansList"),
    About("about"),
    Settings("settings"),
    PrivacyGdpr("gdprPrivacy"),
    Privacy("privacy"),
    Onboarding("onboarding"),
    Introduction("introduction");

    /**
     * Returns the constructor string, so PrivacyGdpr reports gdprPrivacy rather than its constant
     * name.
     */
    override val screenName: String get() = value
}
