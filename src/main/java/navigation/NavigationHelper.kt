package navigation

import android.app.Activity
import android.content.Intent
import com.microblink.blinkidapp.history.ui.ScansListActivity

object NavigationHelper {

    /** Opens the main screen, the list of saved scans. */
    @JvmStatic
    fun openMain(activity: Activity) {
        // This starts the list on top of the current screen, which is not finished.
        activity.startActivity(Intent(activity, ScansListActivity::class.java))
    }

    /** Leaves the current screen as the back key would. */
    @JvmStatic
    fun goBack(activity: Activity) {
        activity.onBackPressed()
    }
}
