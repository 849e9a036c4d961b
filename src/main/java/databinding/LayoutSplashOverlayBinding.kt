/*
 * Wraps the scan screen's splash overlay, whose root is the overlay itself.
 */
package databinding

import android.view.View
import android.widget.RelativeLayout

class LayoutSplashOverlayBinding(val root: RelativeLayout) {
    val splashOverlay = root

    companion object {
        /**
         * Throws if the view is not a RelativeLayout.
         */
        fun bind(view: View) = LayoutSplashOverlayBinding(view as RelativeLayout)
    }
}
