package com.microblink.blinkidapp.scanning.nfc

import app.onboarding.ScopedFragment

/** [B11] The passport chip reading screen, started from the results with EXTRA_MRZ_DATA. */
class NfcActivity : ScopedFragment()
