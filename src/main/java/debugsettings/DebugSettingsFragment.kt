package debugsettings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.microblink.blinkidapp.R

/**
 * The debug preferences that the launcher, the Koin graph and the scanning screens read.
 */
class DebugSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // rootKey lets a nested preference screen open with only its subtree.
        setPreferencesFromResource(R.xml.debug_preferences, rootKey)
    }
}
