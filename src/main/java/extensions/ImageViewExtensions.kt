package extensions

import android.graphics.Bitmap
import android.widget.ImageView

/** Shows [bitmap] in this view. */
fun ImageView.setImage(bitmap: Bitmap) = setImageBitmap(bitmap)
