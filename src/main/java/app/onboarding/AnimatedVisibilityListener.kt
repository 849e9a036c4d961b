/*
 * Bridges tap-target events to two callbacks: a cancel dismisses without animation and hides, a
 * target click dismisses and runs the show action, and an outer-circle click hides first.
 */
package app.onboarding

import com.getkeepsafe.taptargetview.TapTargetView

class AnimatedVisibilityListener(
    private val onShowAction: () -> Unit,
    private val onHideAction: () -> Unit
) : TapTargetView.Listener() {
    override fun onTargetCancel(view: TapTargetView) {
        view.dismiss(false)
        onHideAction()
    }

    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        onShowAction()
        view.dismiss(true)
    }

    /**
     * The hide action runs even when no view is passed.
     */
    override fun onOuterCircleClick(view: TapTargetView?) {
        onHideAction()
        view?.dismiss(true)
    }
}
