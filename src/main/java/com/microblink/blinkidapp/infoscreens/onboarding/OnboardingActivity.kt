package com.microblink.blinkidapp.infoscreens.onboarding

import androidx.appcompat.app.AppCompatActivity

class OnboardingActivity : AppCompatActivity()
