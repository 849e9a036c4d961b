/*
 * Tooltip target for the toolbar child with the given id; an id with no view makes ViewTarget
 * throw.
 */
package app.tooltip;

import androidx.appcompat.widget.Toolbar;

public class ToolbarViewTarget extends ViewTarget {
    public ToolbarViewTarget(Toolbar toolbar, int itemId, CharSequence title, CharSequence description) {
        super(toolbar.findViewById(itemId), title, description);
    }
}
