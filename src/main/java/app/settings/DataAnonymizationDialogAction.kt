/*
 * Fills a dialog builder with the data anonymization title, the inflated layout and OK and Cancel
 * buttons. Both button actions get the settings switch, so whichever one the user picks can act on
 * it, and the positive action also gets the fragment.
 */
package app.settings

import actions.DataAnonymizationCancelAction
import androidx.preference.SwitchPreferenceCompat
import app.scan.ui.DataAnonymizationPositiveAction
import dialogs.NfcDialogBuilder
import com.microblink.blinkidapp.R
import databinding.DataAnonymizationDialogBinding

internal class DataAnonymizationDialogAction(
  val binding: DataAnonymizationDialogBinding,
  val switchPreference: SwitchPreferenceCompat,
  val settingsFragment: SettingsFragment
) : (NfcDialogBuilder) -> Unit {
  override fun invoke(builder: NfcDialogBuilder) {
    builder.setTitle(R.string.data_anonymization_dialog_title)
    builder.setView(binding.root)

    builder.setPositiveButton(
      android.R.string.ok,
      DataAnonymizationPositiveAction(switchPreference, settingsFragment, 1)
    )
    builder.setNegativeButton(
      android.R.string.cancel,
      DataAnonymizationCancelAction(switchPreference, 2)
    )

  }
}
