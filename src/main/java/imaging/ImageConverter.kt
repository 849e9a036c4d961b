package imaging

import android.graphics.Bitmap
import com.microblink.image.Image
import java.io.ByteArrayOutputStream

/** A camera frame as the JPEG bytes that are uploaded. */
object ImageConverter {
    fun convert(image: Image): ByteArray {
        val out = ByteArrayOutputStream()
        // The quality is 90 out of 100. The whole image is compressed in memory before the bytes
        // are returned.
        image.convertToBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }
}
