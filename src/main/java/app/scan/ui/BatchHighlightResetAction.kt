/*
 * Invoked as a no-argument function, it hides the batch-scanning highlight, stores in the private
 * prefs that the highlight should not be shown again, then resumes scanning.
 */
package app.scan.ui

import android.content.Context
import com.microblink.blinkidapp.scanning.ScanningActivity

class BatchHighlightResetAction(private val activity: ScanningActivity): (() -> Unit) {
    override fun invoke() {
        activity.batchHighlightShown.value = false

        activity.getSharedPreferences(
            "blinkidapp_privacy_prefs",
            Context.MODE_PRIVATE
        )
            .edit()
            .putBoolean("pref_key_should_highlight_batch_scanning", false)
            .apply()

        activity.resumeScanning()
    }
}
