package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity

/** Hands the current image to the activity together with the instruction updater. */
class ResultsViewCoroutine(private val activity: ScanningActivity) {
    fun invokeSuspend() {
        // Passes the image currently held by the upload manager, so it must already be set when
        // this runs.
        activity.continueWithSecondSide(activity.frameUploadManager.image, UpdateInstructionsReference(activity))
    }
}
