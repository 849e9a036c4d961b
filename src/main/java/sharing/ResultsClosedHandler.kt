package sharing

import android.app.Activity
import java.io.File

/** After the results close: the files written to share them are removed. */
object ResultsClosedHandler {
    fun onResultsClosed(activity: Activity) {
        // Removes every image and PDF written for sharing, whether one share or several wrote
        // them.
        File(activity.cacheDir, ResultSharer.SHARED_DIR).deleteRecursively()
    }
}
