package callbacks

import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.metadata.MetadataCallbacks

/** Keeps the engine's detection reports, at most [maxMessages], for the next frame upload. */
class ScanningCallback(private val activity: ScanningActivity, private val maxMessages: Int) :
    MetadataCallbacks.DetectionCallback {

    override fun onDetectionStatus(status: MetadataCallbacks.DetectionStatus) {
        val messages = activity.scanLogViewModel.messages
        // Once maxMessages reports are kept, later ones are dropped rather than replacing old
        // ones. A maxMessages of 0 keeps none.
        if (messages.size < maxMessages) messages.add("detection:${status.name}")
    }
}
