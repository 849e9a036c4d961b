/*
 * Animation listener that hides the given view by setting it to GONE once the animation ends,
 * ignoring start and repeat events.
 */
package ui

import android.view.View
import android.view.animation.Animation

internal class HideOnAnimationEndListener(private val view: View): Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        view.hide()
    }

    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit
}
