/*
 * Maps tap-target events to two callbacks: a target click dismisses and runs the show action, and
 * the hide action runs only from onTargetDismissed, while an outer-circle click just dismisses.
 */
package app.onboarding

import com.getkeepsafe.taptargetview.TapTargetView

class VisibilityListener(
    private val onShowAction: () -> Unit,
    private val onHideAction: () -> Unit
) : TapTargetView.Listener() {
    /**
     * Any call here runs the hide action, whatever userInitiated says.
     */
    override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
        onHideAction()
    }

    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        onShowAction()
        view.dismiss(true)
    }

    override fun onOuterCircleClick(view: TapTargetView?) {
        view?.dismiss(true)
    }
}
