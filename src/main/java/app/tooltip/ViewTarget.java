/*
 * Tooltip options tied to one view; construction throws IllegalArgumentException when either the
 * title or the view is null.
 */
package app.tooltip;

import android.view.View;

public class ViewTarget extends TooltipOptions {
    public final View view;

    public ViewTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        this.view = view;
    }
}
