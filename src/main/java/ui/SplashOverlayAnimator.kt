package ui

import android.view.View

/** Fades the splash overlay out and then hides it. */
object SplashOverlayAnimator {
    fun hide(overlay: View) {
        // GONE is set only once the fade ends; until then the view keeps its space.
        overlay.animate().alpha(0f).withEndAction { overlay.hide() }
    }
}
