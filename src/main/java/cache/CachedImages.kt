package cache

import android.content.Context
import java.io.File

/** Images of the current scan kept in the cache folder until the scan is saved or reset. */
object CachedImages {
    fun clear(context: Context) {
        // This deletes the folder itself too, and a folder that does not exist is not an error.
        File(context.cacheDir, "images").deleteRecursively()
    }
}
