/*
 * Enumerates user-level analytics properties, each mapped to the string name exposed by the
 * UserProperty interface.
 */
package com.microblink.blinkidapp.general.eventlogging

import com.microblink.eventlogging.UserProperty

enum class BlinkIdUserProperty(private val value: String) : UserProperty {
    ACCEPTED_PRIVACY_POLICY("acceptedPrivacyPolicy"),
    USING_SCREEN_READER("usingScreenReader"),
    ATTRIBUTION_LINK("attributionLink"),
    SAVED_SCANS_COUNT("savedScansCount"),
    FAVOURITE_SCANS_COUNT("favoriteScansCount"),
    DEVICE_COUNTRY("deviceCountry"),
    BATCH_SCANNING_ON("batchScanningOn");

    /**
     * Returns the constructor string, so FAVOURITE_SCANS_COUNT reports favoriteScansCount, spelled
     * differently from the constant.
     */
    override val propertyName: String get() = value
}
