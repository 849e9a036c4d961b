/*
 * Identifies where in the app an event originated, as a plain string value.
 */
package com.microblink.blinkidapp.general.eventlogging

enum class EventSource(val value: String) {
    SCAN_SCREEN("ScanScreen"),
    STANDARD_SCAN_LIST("StandardScanList"),
    STANDARD_SCAN_DETAILS("StandardScanDetails"),
    FAVORITE_SCAN_LIST("FavoriteScanList"),
    FAVORITE_SCAN_DETAILS("FavoriteScanDetails");
}
