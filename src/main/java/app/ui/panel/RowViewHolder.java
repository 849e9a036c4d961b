/*
 * Bundles a row's icon, title and subtitle views as final fields so callers can update them
 * directly.
 */
package app.ui.panel;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public RowViewHolder(LinearLayout row, ImageView icon, TextView title, TextView subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
