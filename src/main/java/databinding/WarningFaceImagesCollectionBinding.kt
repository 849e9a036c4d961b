/*
 * Wraps the face-image collection warning, a single TextView.
 */
package databinding

import android.view.View
import android.widget.TextView

class WarningFaceImagesCollectionBinding(val root: TextView) {
    companion object {
        /**
         * Throws if the view is not a TextView.
         */
        fun bind(view: View) = WarningFaceImagesCollectionBinding(view as TextView)
    }
}
