package app.view.holder;

import android.view.View;

/**
 * Holds a view with an activity flag and an integer state, both starting at false and zero.
 */
public final class ViewState
{
    public final View view;
    public boolean active = false;
    public int state = 0;

    public ViewState(ViewGate view) {
        // Every gate is expected to be a view itself
        this.view = (View)view;
    }
}
