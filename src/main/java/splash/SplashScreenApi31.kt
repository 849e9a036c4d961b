package splash

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import com.microblink.blinkidapp.R

/**
 * On Android 12 and later the system draws the splash screen; installing it removes the splash as
 * soon as it may exit and switches from the launch theme to the app's theme.
 */
@RequiresApi(Build.VERSION_CODES.S)
class SplashScreenApi31(private val activity: Activity) {

    fun install() {
        // Removing the view at once skips any exit animation.
        activity.splashScreen.setOnExitAnimationListener { it.remove() }
        // The theme applies only to views inflated after this call.
        activity.setTheme(R.style.AppTheme)
    }
}
