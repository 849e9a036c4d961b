package com.microblink.blinkidapp.history.ui

import androidx.appcompat.app.AppCompatActivity

class ScansListActivity : AppCompatActivity() {
    companion object {
        /** Set by NotificationBroadcastReceiver on the intent of an expiry notification's tap. */
        const val EXTRA_IS_FROM_NOTIFICATION = "EXTRA_IS_FROM_NOTIFICATION"
    }
}
