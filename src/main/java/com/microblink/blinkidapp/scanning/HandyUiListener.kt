package com.microblink.blinkidapp.scanning

/** [B10] What the document-verification capture tells the scan screen. */
class HandyUiListener(val activity: ScanningActivity)
