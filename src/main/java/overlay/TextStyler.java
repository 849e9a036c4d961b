/*
 * Styles a TextView with 4 extra pixels of line spacing and the text appearance from the
 * controller's config, which must be set first.
 */
package overlay;

import android.widget.TextView;

public class TextStyler implements instructions.TextViewStyler {
    public final ScanController controller;

    public TextStyler(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public void style(TextView text) {
        text.setLineSpacing(4.0f, 1.0f);
        text.setTextAppearance(text.getContext(), this.controller.config.secondColor);
    }
}
