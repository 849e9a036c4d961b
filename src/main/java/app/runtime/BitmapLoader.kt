package app.runtime

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Loads a saved scan's image from its file path. */
object BitmapLoader {
    /**
     * The result is null, not an exception, when the file cannot be decoded.
     */
    fun load(path: String?): Bitmap? = BitmapFactory.decodeFile(path)
}
