package actions

import android.content.DialogInterface
import androidx.preference.SwitchPreferenceCompat

/**
 * Cancel in the data anonymization dialog turns the switch back on.
 */
class DataAnonymizationCancelAction(
    val switchPreference: SwitchPreferenceCompat,
    val id: Int
) : DialogInterface.OnClickListener {

    /**
     * Turning the switch off is only kept when the person confirms with OK.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        switchPreference.isChecked = true
    }
}
