package com.microblink.blinkidapp.history.ui

import androidx.appcompat.app.AppCompatActivity

class ScansListActivity : AppCompatActivity()
