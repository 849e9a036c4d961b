/*
 * Shows the settings screen and reacts to preference changes while it is resumed. Switch changes
 * for listed keys are reported to the event tracker. Turning age verification on or off adds or
 * removes a separate age-limit entry, whose summary follows the stored limit. Turning data
 * anonymization off opens a confirmation dialog, built by DataAnonymizationDialogAction, that has
 * a clickable terms-of-use link.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.Event
import databinding.DataAnonymizationDialogBinding
import dialogs.createAlertDialog
import listeners.AgeLimitClickListener
import org.koin.android.ext.android.inject
import app.analytics.EventTracker
import ui.setClickableLink

class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    private val tracker: EventTracker by inject()


    /**
     * Maps preference keys to the category names sent in SettingsChange events; keys not listed
     * here, such as the age limit and data anonymization, send no such event.
     */
    private val settingKeyNames = mapOf<String, String> (
        "pref_key_scan_sound" to "ScanSound",
        "pref_push_notifications" to "PushNotifications",
        "pref_key_age_verification" to "AgeVerification",
    )

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)

        // The age-limit entry is built in code, so on creation it is added only when verification
        // is already on, the same rule onSharedPreferenceChanged applies later.
        val ageLimitEnabled = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("pref_key_age_verification", false)
        if (ageLimitEnabled) {
            preferenceScreen.addPreference(createAgeLimitPreference(requireContext()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so changes are handled only while the fragment
        // is resumed and the listener does not outlive the visible screen.
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        settingKeyNames[key]?.let { name ->
            sharedPreferences?.let { prefs ->
                if (key != "pref_key_age_limit") {
                    // Reports the new switch state; if the key has no stored boolean, isOn
                    // defaults to true.
                    tracker.track(
                        Event.SettingsChange(
                            changedCategory = name,
                            isOn = prefs.getBoolean(key, true)
                        )
                    )
                }
            }
        }
        if (key == "pref_key_age_verification" && sharedPreferences != null) {
            val isAgeLimitEnabled = sharedPreferences.getBoolean(key, false)
            if (isAgeLimitEnabled) {
                val ageLimitPreference = createAgeLimitPreference(requireContext())
                preferenceScreen.addPreference(ageLimitPreference)
            } else {
                // Expects the entry added earlier to still be on the screen when verification is
                // turned off.
                preferenceScreen.removePreference(preferenceScreen.findPreference<Preference>("pref_key_age_limit")!!)
            }
        }
        if (key == "pref_key_age_limit" && sharedPreferences != null) {
            // Falls back to 21 when no limit is stored, the same default createAgeLimitPreference
            // uses, and the summary is refreshed so the screen shows the new value.
            val ageLimit = sharedPreferences.getInt(key, 21)
            tracker.track(Event.AgeLimitChanged(ageLimit))
            val ageLimitPreference = preferenceScreen.findPreference<Preference>("pref_key_age_limit")!!
            ageLimitPreference.summary = requireContext().getString(R.string.age_limit_entered, ageLimit)
        }
        if (key == "pref_key_data_anonymization" && sharedPreferences != null) {
            val checked = sharedPreferences.getBoolean(key, true)

            // Only switching anonymization off asks for confirmation; switching it on opens no
            // dialog.
            if (!checked) {
                val context = requireContext()
                val switchPreference = findPreference<SwitchPreferenceCompat>("pref_key_data_anonymization")!!
                val binding = DataAnonymizationDialogBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), null, false
                )

                val dialogBuilder = createAlertDialog(
                    context,
                    action = DataAnonymizationDialogAction(
                        binding,
                        switchPreference,
                        this@SettingsFragment
                    )
                )
                // The link text is set on the binding after create and before show, so it is in
                // place when the dialog appears.
                dialogBuilder.create()
                val textToLink = context.getString(R.string.data_anonymization_dialog_text, context.getString(R.string.data_anonymization_dialog_link))
                binding.text.setClickableLink(
                    textToLink, context.getString(R.string.data_anonymization_dialog_link), TermsOfUseAction(context, this@SettingsFragment)
                )
                dialogBuilder.show()
            }
        }
    }

    fun createAgeLimitPreference(context: Context): Preference {
        val ageLimitPreference = Preference(context)
        ageLimitPreference.key = "pref_key_age_limit"
        ageLimitPreference.setTitle(R.string.age_limit_set)
        ageLimitPreference.summary = context.getString(R.string.age_limit_entered, PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_key_age_limit", 21))
        ageLimitPreference.onPreferenceClickListener = AgeLimitClickListener(this, context, 12)
        // The entry is enabled only while the verification switch is checked, and this expects
        // that switch to exist on the screen.
        ageLimitPreference.isEnabled = preferenceScreen.findPreference<SwitchPreferenceCompat>("pref_key_age_verification")!!.isChecked
        return ageLimitPreference
    }
}
