/*
 * Builds a scan line overlay styled by a fixed default style. The constructor loads four drawables
 * and two colors by index through loadDrawable and loadColor. The overlay supplies the shared
 * ScanPalette array as its colors.
 */
package overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

import base.BaseOverlayView;
import com.microblink.blinkidapp.R;
import palette.ScanPalette;

public class ScanLineOverlay extends BaseOverlayView {

    public final Drawable topCornerDrawable;
    public final Drawable bottomCornerDrawable;
    public final Drawable leftEdgeDrawable;
    public final Drawable rightEdgeDrawable;
    public final int firstColor;
    public final int secondColor;

    public ScanLineOverlay(Context context, int scanLineWidth) {
        super(context, scanLineWidth, R.style.MB_default_scan_line_overlay_style);

        topCornerDrawable = loadDrawable(5);
        bottomCornerDrawable = loadDrawable(4);
        leftEdgeDrawable = loadDrawable(0);
        rightEdgeDrawable = loadDrawable(1);
        firstColor = loadColor(3);
        secondColor = loadColor(2);
    }

    @Override
    public int[] getColors() {
        // Returns the shared static array itself, so every caller gets the same instance.
        return ScanPalette.colors;
    }
}
