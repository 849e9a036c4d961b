/*
 * Wraps the front-camera container and the camera preview inside it.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import androidx.core.view.ViewCompat
import com.microblink.blinkidapp.R

class ContentFrontCameraBinding(val root: FrameLayout) {
    val previewView: PreviewView = ViewCompat.requireViewById(root, R.id.previewView)

    companion object {
        // The view must be a FrameLayout, or the cast throws.
        fun bind(view: View) = ContentFrontCameraBinding(view as FrameLayout)
    }
}
