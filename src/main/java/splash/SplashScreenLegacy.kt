package splash

import android.app.Activity
import com.microblink.blinkidapp.R

/**
 * Before Android 12 the launch theme's window background is the splash; installing it switches to
 * the app's theme.
 */
class SplashScreenLegacy(private val activity: Activity) {

    fun install() {
        // Replaces the launch theme, whose background is the splash, with the app theme.
        activity.setTheme(R.style.AppTheme)
    }
}
