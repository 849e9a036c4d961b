package scanflow

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener
import com.google.firebase.inappmessaging.model.InAppMessage
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.image.Image
import com.microblink.metadata.MetadataCallbacks
import com.microblink.view.recognition.FrameRecognitionCallback

/**
 * Frames go to the frame uploads, glare shows its instruction, and scanning resumes once an in-app
 * message shown over the camera is dismissed.
 */
class ScanCallbacks(private val activity: ScanningActivity) :
    FrameRecognitionCallback, MetadataCallbacks.GlareCallback, FirebaseInAppMessagingDismissListener {

    override fun onFrameRecognized(frame: Image) {
        // Every frame this callback reports is queued for upload.
        activity.frameUploadManager.add(frame)
    }

    override fun onGlare(hasGlare: Boolean) {
        // Only glare changes the text; when glare ends, the text stays as it was.
        if (hasGlare) activity.flipAnimator.setTextFromResource(R.string.mb_instructions_glare)
    }

    override fun messageDismissed(message: InAppMessage) {
        // Dismissing any in-app message resumes scanning.
        activity.resumeScanning()
    }
}
