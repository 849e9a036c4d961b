package app.scan.ui

import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.scanning.ScanningActivity
import kotlinx.coroutines.launch

/** Shows the barcode scanning instruction, launched on the activity's coroutine scope. */
class StartInstructionsAction(private val activity: ScanningActivity) : () -> Unit {
    override fun invoke() {
        // Runs on the activity's scope, so the update is dropped if that scope has been cancelled.
        activity.launch {
            activity.flipAnimator.setTextFromResource(R.string.mb_instructions_barcode)
        }
    }
}
