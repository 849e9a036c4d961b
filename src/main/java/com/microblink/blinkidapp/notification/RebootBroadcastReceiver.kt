/*
 * Stores a boolean flag in a private preferences file when the device finishes booting, so other
 * code can later see that notifications need rescheduling.
 */
package com.microblink.blinkidapp.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RebootBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // All other actions are ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            //boot event is communicated via shared preferences
            val sharedPreferences = context.getSharedPreferences(
                "blinkidapp_privacy_prefs",
                Context.MODE_PRIVATE
            )

            // apply() writes to disk asynchronously.
            sharedPreferences.edit()
                .putBoolean("pref_should_reschedule_notifications_after_reboot", true)
                .apply()
        }
    }
}
