/*
 * Runs an action once, on the next global layout, after first unregistering itself so later
 * layouts do not trigger it again.
 */
package app.tooltip;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnceGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTreeObserver observer;
    public final View view;
    public final Runnable action;

    public OnceGlobalLayoutListener(ViewTreeObserver observer, View view, Runnable action) {
        this.observer = observer;
        this.view = view;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // The stored observer may have died since registration; operations on a dead observer
        // throw, so the view's current observer is used instead.
        ViewTreeObserver obs = this.observer.isAlive() ? this.observer : this.view.getViewTreeObserver();
        obs.removeOnGlobalLayoutListener(this);
        this.action.run();
    }
}
