package overlay;

import android.view.View;

/**
 * Decorator which forwards clicks to the wrapped {@link View.OnClickListener} only while
 * the session of the {@link Unit} is not busy.
 */
public class GuardedClickListener implements View.OnClickListener {

    public final View.OnClickListener listener;
    public final Unit overlay;

    public GuardedClickListener(Unit overlay, View.OnClickListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    /**
     * Clicks made while the session is busy are dropped, not queued, so the wrapped listener never
     * sees them.
     */
    @Override
    public void onClick(final View view) {
        if (!overlay.session.isBusy) {
            listener.onClick(view);
        }
    }
}
