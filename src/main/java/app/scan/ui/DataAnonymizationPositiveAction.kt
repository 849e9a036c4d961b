package app.scan.ui

import android.content.DialogInterface
import androidx.preference.SwitchPreferenceCompat
import app.analytics.EventTracker
import app.settings.SettingsFragment
import com.microblink.blinkidapp.general.eventlogging.Event
import org.koin.android.ext.android.get

/**
 * OK in the data anonymization dialog leaves the switch off and logs that anonymization was
 * disabled.
 */
class DataAnonymizationPositiveAction(
    val switchPreference: SwitchPreferenceCompat,
    val settingsFragment: SettingsFragment,
    val id: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // This only logs. The switch was already off when the dialog opened, so OK leaves it as it
        // is.
        settingsFragment.get<EventTracker>().track(Event.DataAnonymizationDisabled())
    }
}
