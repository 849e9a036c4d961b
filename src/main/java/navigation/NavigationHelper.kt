package navigation

import android.app.Activity
import android.content.Intent
import com.microblink.blinkidapp.history.ui.ScansListActivity

object NavigationHelper {

    /** Opens the main screen, the list of saved scans. */
    @JvmStatic
    fun openMain(activity: Activity) {
        activity.startActivity(Intent(activity, ScansListActivity::class.java))
    }
}
