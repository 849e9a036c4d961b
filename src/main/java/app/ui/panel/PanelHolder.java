/*
 * Keeps a final reference to a panel layout for later access.
 */
package app.ui.panel;

import android.widget.RelativeLayout;

public final class PanelHolder {
    public final RelativeLayout panel;

    public PanelHolder(RelativeLayout host, RelativeLayout panel) {
        this.panel = panel;
    }
}
