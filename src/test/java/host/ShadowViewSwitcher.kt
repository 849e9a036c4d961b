package host

import android.view.View
import android.widget.ViewSwitcher
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewAnimator

/**
 * Stand-in for the host's ViewSwitcher.getNextView: Robolectric's ViewAnimator shadow keeps the shown child
 * itself, so Android's getNextView, which reads the animator's own field, always gives child 1 and every
 * second TextSwitcher.setText writes the child already shown. As Android's does, this gives the child that
 * is not shown. Registered for every run in robolectric.properties.
 */
@Implements(ViewSwitcher::class)
class ShadowViewSwitcher : ShadowViewAnimator() {

    /**
     * A ViewSwitcher has two children, so the next view is whichever one displayedChild does not
     * name.
     */
    @Implementation
    protected fun getNextView(): View = realViewGroup.getChildAt(if (displayedChild == 0) 1 else 0)
}
