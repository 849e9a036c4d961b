/*
 * Builds a new dialog on every tap, so the number field always starts from the stored limit rather
 * than from an earlier unsaved edit.
 */
package listeners

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.settings.AgeLimitSaveAction
import app.settings.SettingsFragment
import com.microblink.blinkidapp.R
import dialogs.createAlertDialog

/**
 * Tapping the age limit row asks for a new limit; OK hands the typed text to AgeLimitSaveAction.
 */
class AgeLimitClickListener(
    val settingsFragment: SettingsFragment,
    val context: Context,
    val id: Int
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val input = EditText(context)
        // Digits-only keyboard, but the text still reaches AgeLimitSaveAction as an unparsed
        // string.
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // When pref_key_age_limit was never saved, the field starts at 21.
        input.setText(PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_key_age_limit", 21).toString())
        createAlertDialog(context) {
            setTitle(R.string.age_limit_set)
            setView(input)
            // The field's text is read only when OK is pressed; Cancel just closes the dialog.
            setPositiveButton(android.R.string.ok) { _, _ -> AgeLimitSaveAction(context).invoke(input.text.toString()) }
            setNegativeButton(android.R.string.cancel, null)
        }.show()
        // Returning true marks the click as handled.
        return true
    }
}
