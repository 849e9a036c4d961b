package app.scanning.errors

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

/**
 * A dialog button that opens the device settings: action 1 opens the NFC settings, any other value
 * the general settings.
 */
class SettingsClickListener(private val activity: Activity, private val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // This is started from the activity, so settings open on its task and Back returns to the
        // app.
        activity.startActivity(Intent(if (action == 1) Settings.ACTION_NFC_SETTINGS else Settings.ACTION_SETTINGS))
    }
}
