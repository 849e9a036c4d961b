package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.LauncherActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (not a test: no surefire pattern matches this name). It starts the app as a
 * fresh install would, from LauncherActivity, follows each activity that a screen starts (pressing
 * the next or accept control of a screen that waits for the person), prints its class name and saves
 * a PNG of it under target/screens. Stored state can be given:
 * -Dintro=N (intro version shown), -Dprivacy=N (privacy policy version accepted).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Written before LauncherActivity is built, so it reads them.
        val prefs = app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
        // An unset property leaves the key absent, as on a fresh install.
        System.getProperty("intro")?.let { prefs.putInt("pref_key_introduction_version_shown", it.toInt()) }
        System.getProperty("privacy")?.let { prefs.putInt("pref_key_privacy_policy_version_accepted", it.toInt()) }
        prefs.commit()
        var intent: Intent? = Intent(app, LauncherActivity::class.java)
        var step = 0
        // At most 12 screens are shown, so a cycle of screens still ends.
        while (intent != null && step < 12) {
            // Only explicit intents can be followed; an intent without a component throws here.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            // Runs posted work, so activities started from it are seen below.
            ShadowLooper.idleMainLooper()
            show(activity, ++step)
            intent = started(activity)
            // A screen that waits for the person: press its "go on" control, as a new user would.
            while (intent == null && step < 12) {
                // The first of the next or accept controls on the screen; with neither, the walk
                // stops.
                val goOn = GO_ON.firstNotNullOfOrNull { activity.findViewById<View>(it) } ?: break
                goOn.performClick()
                ShadowLooper.idleMainLooper()
                show(activity, ++step)
                intent = started(activity)
            }
        }
    }

    private fun started(activity: Activity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    companion object {
        private val GO_ON = listOf(R.id.next_button, R.id.accept_button)
    }

    private fun show(activity: Activity, step: Int) {
        println("screen $step: ${activity.javaClass.name}")
        val view = activity.window.decorView
        // A view with no width was never laid out, so only its name is printed.
        if (view.width == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Named by step and class, e.g. "1-LauncherActivity.png".
        val file = File("target/screens/$step-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }
}
