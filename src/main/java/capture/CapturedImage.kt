package capture

import android.graphics.Bitmap

/** An upright image from the front camera, with its EXIF orientation. */
class CapturedImage(val bitmap: Bitmap, val orientation: Int)
