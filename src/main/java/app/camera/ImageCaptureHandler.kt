package app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import capture.CapturedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callback for handling the captured image from the camera.
 *
 * @param scope Coroutine scope in which the captured image is processed
 * @param callback Function to process the captured image
 */
class ImageCaptureHandler(
    val scope: CoroutineScope,
    val callback: (CapturedImage) -> Unit
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        // Decoding and rotating run off the calling thread; the proxy stays open until that work
        // finishes or fails.
        scope.launch(Dispatchers.Default) {
            val result = try { image.image?.let { mediaImage ->
                // Process captured image
                val buffer = mediaImage.planes[0].buffer
                // Copies only the remaining bytes of the first plane, which this code decodes as a
                // single compressed image, so other planes are ignored.
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

                // Calculate correct rotation
                val rotation = image.imageInfo.rotationDegrees
                // Maps the reported rotation to the degrees applied here: 0 becomes 270, and any
                // other value is reduced by 90, so 90 gives 0 and 180 gives 90.
                val rotationDegrees = when (rotation) {
                    0 -> 270
                    else -> rotation - 90
                }

                // Create a new matrix with the rotation
                val matrix = Matrix().apply {
                    postRotate(rotationDegrees.toFloat())
                }

                // Create a new bitmap with the rotation
                val rotatedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )

                // Recycle the original bitmap
                bitmap.recycle()

                // The bitmap passed here is the rotated copy; the original was recycled above and
                // must not be used again.
                CapturedImage(rotatedBitmap, ExifInterface.ORIENTATION_ROTATE_270)
            } } finally {
                // Close the image proxy
                image.close()
            }

            // A missing media image yields no result; the proxy is already closed at this point,
            // so returning early leaks nothing and skips the callback.
            if (result == null) {
                return@launch
            }

            // Switch to main thread
            withContext(Dispatchers.Main) {
                // Runs on the dispatcher chosen for delivery, never on the capture coroutine's
                // background context.
                callback(result)
            }
        }
    }
}
