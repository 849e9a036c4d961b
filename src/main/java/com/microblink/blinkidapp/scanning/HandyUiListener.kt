package com.microblink.blinkidapp.scanning

/** The scan screen that the document-verification capture runs on. */
class HandyUiListener(val activity: ScanningActivity)
