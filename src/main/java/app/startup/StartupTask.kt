package app.startup

import android.content.Context
import app.analytics.EventTracker
import app.attribution.AttributionSource
import com.microblink.eventlogging.Event

/**
 * Runs once per start of the Application: on the very first one it logs FirstOpen with the
 * attribution store.
 */
class StartupTask(
    private val context: Context,
    private val eventTracker: EventTracker,
    private val attributionSource: AttributionSource,
) {

    fun run() {
        // The flag lives in these preferences, so clearing the app's data logs FirstOpen again.
        val preferences = context.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
        if (!preferences.getBoolean("pref_first_open_logged", false)) {
            eventTracker.track(Event.FirstOpen(attributionSource.store))
            // The flag is set only after tracking. If the process ends between the two, FirstOpen
            // is logged again on the next start.
            preferences.edit().putBoolean("pref_first_open_logged", true).apply()
        }
    }
}
