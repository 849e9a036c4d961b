package app.core.debug

import android.app.Activity
import android.content.Intent
import com.microblink.blinkidapp.settings.debug.DebugSettingsActivity

/**
 * The debug menu behind the About screen's logo: the debug settings screen.
 */
class DebugMenu {

    fun show(activity: Activity) {
        // This is started from the calling activity, so Back returns to it.
        activity.startActivity(Intent(activity, DebugSettingsActivity::class.java))
    }
}
