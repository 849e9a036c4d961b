/*
 * Names the kinds of scan an event can describe, each with its string value.
 */
package com.microblink.blinkidapp.general.eventlogging

enum class ScanType(val value: String) {
    ID_SCAN("IdScan"),
    DOCUMENT_VERIFICATION_V1("DocumentVerificationV1"),
    NFC("NFC"),
    CARD_SCAN("CardScan"),
    FACE("Face");
}
