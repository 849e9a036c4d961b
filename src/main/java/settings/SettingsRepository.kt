package settings

import android.content.Context
import androidx.preference.PreferenceManager

/** The app's settings as the results and sharing read them. */
class SettingsRepository(context: Context) {
    /**
     * The default preferences file, as PreferenceManager gives it to the rest of the app.
     */
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
}
