package sharing

import android.app.Activity

/** [B8] After the results close: the rate-app prompt when pref_key_scans_left_to_show_rate_app runs out. */
object ResultsClosedHandler {
    fun onResultsClosed(activity: Activity) {}
}
