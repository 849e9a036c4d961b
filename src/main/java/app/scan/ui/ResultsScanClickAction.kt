package app.scan.ui

import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.scanning.ScanningActivity

/** Logs the results-view scan click and calls finishWithResult. */
class ResultsScanClickAction(private val activity: ScanningActivity) : () -> Unit {
    override fun invoke() {
        // Tracked before finishing so the event is logged before the activity closes.
        activity.eventTracker.track(Event.ResultsViewScanClicked())
        activity.exitScanning()
    }
}
