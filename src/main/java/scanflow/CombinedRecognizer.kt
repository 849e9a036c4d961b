package scanflow

import android.os.Parcel
import app.scan.ui.StartInstructionsAction
import app.scan.ui.UnsupportedDocumentAction
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.entities.recognizers.blinkid.generic.BarcodeScanningStartedListener
import com.microblink.entities.recognizers.blinkid.generic.classifier.ClassifierCallback

/** A document the classifier does not support is logged. */
class CombinedRecognizerListener(private val activity: ScanningActivity) {
    fun onDocumentSupportStatus(supported: Boolean) {
        // Only an unsupported document acts, and a supported status is ignored.
        if (!supported) UnsupportedDocumentAction(activity).invoke()
    }
}

/** Hands the combined recognizer's classifier answer to [listener]; nothing of it is parceled. */
class CombinedRecognizerCallback(private val listener: CombinedRecognizerListener) : ClassifierCallback {
    override fun onDocumentSupportStatus(supported: Boolean) = listener.onDocumentSupportStatus(supported)
    /**
     * writeToParcel writes nothing, so the listener is held only by this object and is not carried
     * through a parcel.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

/** Barcode scanning started: the barcode instruction shows. */
class RecognizerEventsListener(private val activity: ScanningActivity) {
    /**
     * The instruction is shown again each time the event fires.
     */
    fun onBarcodeScanningStarted() = StartInstructionsAction(activity).invoke()
}

/** Hands the recognizer's barcode event to [listener]; nothing of it is parceled. */
class RecognizerCallbackAdapter(private val listener: RecognizerEventsListener) : BarcodeScanningStartedListener {
    override fun onBarcodeScanningStarted() = listener.onBarcodeScanningStarted()
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

/** Tells the recognizer provider which document the screen scans. */
class RecognizerConfigCallback(private val activity: ScanningActivity) {
    /**
     * This is read on each call, so a change of selectedDocument takes effect at once.
     */
    fun document(): Document = activity.selectedDocument
}
