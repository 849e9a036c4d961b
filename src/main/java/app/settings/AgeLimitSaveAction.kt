/*
 * Saves a typed age limit as an integer in the default shared preferences; text that does not
 * parse, such as "abc", leaves the stored value as it was.
 */
package app.settings

import android.content.Context
import androidx.preference.PreferenceManager

class AgeLimitSaveAction(val context: Context) : (String) -> Unit {
    override fun invoke(newValue: String) {
        val ageLimit = newValue.toIntOrNull()
        if (ageLimit != null) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("pref_key_age_limit", ageLimit).apply()
        }
    }

}
