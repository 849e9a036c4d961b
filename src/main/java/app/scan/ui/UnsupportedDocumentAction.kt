/*
 * An action that, each time it runs, logs a document-not-supported error event carrying the
 * activity's currently selected document.
 */
package app.scan.ui

import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.scanning.ScanningActivity

class UnsupportedDocumentAction(private val activity: ScanningActivity) : () -> Unit {

    override fun invoke() {
        activity.eventTracker.logEvent(
            Event.ErrorDocumentNotSupported(
                activity.selectedDocument
            )
        )
    }
}
