package com.microblink.blinkidapp.infoscreens

import androidx.appcompat.app.AppCompatActivity

class DataPrivacyConsentActivity : AppCompatActivity()
