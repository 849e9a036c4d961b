/*
 * Drives the settings screen's preferences under Robolectric and checks what reaches the default
 * shared preferences the scanner reads. Turning data anonymization off opens a confirmation
 * dialog: cancelling turns the switch back on, and confirming stores false. Turning age
 * verification on reveals an age limit row, whose input dialog saves an int and updates the row's
 * summary. press clicks a dialog button and drains the main looper, so the dialog's callbacks and
 * writes finish before the assertions run.
 */
package app.settings

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * setup() takes the activity through resume, so the fragment is already attached in
     * contentSettings.
     */
    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    private val fragment = activity.supportFragmentManager.findFragmentById(R.id.contentSettings) as SettingsFragment

    // Read the way ScanningActivity reads them.
    private val scanPrefs get() = activity.getSharedPreferences(
        android.preference.PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    private fun press(button: Int, dialog: Dialog = ShadowDialog.getLatestDialog()) {
        (dialog as AlertDialog).getButton(button).performClick()
        // Drains the main looper so posted work from the click has run.
        shadowOf(activity.mainLooper).idle()
    }

    @Test
    fun turningAnonymizationOffAsks() {
        val switch = fragment.findPreference<SwitchPreferenceCompat>("pref_key_data_anonymization")!!
        // Unchecking through the preference goes through its change handling, which shows the
        // dialog.
        switch.isChecked = false
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        press(DialogInterface.BUTTON_NEGATIVE)
        // The negative button turns the switch back on.
        assertTrue(switch.isChecked)
        assertEquals(true, scanPrefs.getBoolean("pref_key_data_anonymization", true))

        switch.isChecked = false
        press(DialogInterface.BUTTON_POSITIVE)
        // With a default of true, this passes only if false was actually written.
        assertEquals(false, scanPrefs.getBoolean("pref_key_data_anonymization", true))

        // The toolbar's home item is handled and finishes the activity.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ageVerificationShowsTheLimitRowAndSavesIt() {
        // The limit row appears only once the switch is on, so it is looked up after this.
        fragment.findPreference<SwitchPreferenceCompat>("pref_key_age_verification")!!.isChecked = true
        val row = fragment.findPreference<Preference>("pref_key_age_limit")
        assertNotNull(row)
        row!!.onPreferenceClickListener!!.onPreferenceClick(row)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's only focusable EditText receives the typed limit.
        dialog.window!!.decorView.getFocusables(0).filterIsInstance<EditText>().single().setText("18")
        press(DialogInterface.BUTTON_POSITIVE, dialog)
        // The default of 21 differs from 18, so this holds only if the dialog saved the entry.
        assertEquals(18, scanPrefs.getInt("pref_key_age_limit", 21))
        // The summary is formatted from age_limit_entered with the saved value.
        assertEquals(activity.getString(R.string.age_limit_entered, 18), row.summary)
    }
}
