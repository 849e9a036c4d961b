/*
 * Holds the batch scanning on/off state, reads it from private shared preferences at construction
 * and flips it on each toggleBatchScanning call. A toggle saves the new value and swaps the menu
 * icon if batchMenuItem has been set. It then shows a status message for one second and reports
 * the change to analytics. The Context and EventTracker come from Koin, so a Context must be
 * registered before construction.
 */
package app.scan.ui

import app.analytics.EventTracker
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.TextView
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.BlinkIdUserProperty
import com.microblink.blinkidapp.general.eventlogging.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ui.hide
import ui.show

class BatchScanningToggle(
    private val statusText: TextView
) : KoinComponent {


    /**
     * [MenuItem] whose icon reflects the batch scanning state
     */
    var batchMenuItem: MenuItem? = null

    /**
     * Starts as false until init reads the stored value; a missing key also gives false.
     */
    var isBatchScanningEnabled = false


    private val analytics: EventTracker by lazy {
        get()
    }


    init {
        isBatchScanningEnabled = get<Context>()
            .getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
            .getBoolean("pref_key_is_batch_scanning_enabled", false)

    }

    fun toggleBatchScanning() {

        // toggle the batch scanning state
        isBatchScanningEnabled = !isBatchScanningEnabled

        // persist the new state
        get<Context>().getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("pref_key_is_batch_scanning_enabled", isBatchScanningEnabled)
            .apply()


        batchMenuItem?.setIcon(
            if (isBatchScanningEnabled) {
                R.drawable.ic_batch_scanning_on
            } else {
                R.drawable.ic_batch_scanning_off
            }
        )

        val textMsg = if (isBatchScanningEnabled) R.string.batch_scanning_on else R.string.batch_scanning_off

        statusText.setText(textMsg)
        statusText.show()

        // Hides the message after 1000 ms on the main thread, and each toggle posts its own hide
        // task.
        Handler(Looper.getMainLooper()).postDelayed({
            statusText.hide()
        }, 1000L)

        if (isBatchScanningEnabled) {
            analytics.track(Event.BatchScanningOn())
        } else {
            analytics.track(Event.BatchScanningOff())
        }
        // After every toggle, the user property matches the current state.
        analytics.setUserProperty(BlinkIdUserProperty.BATCH_SCANNING_ON, isBatchScanningEnabled)
    }
}
