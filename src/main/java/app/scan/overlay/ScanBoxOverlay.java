/*
 * Scan box overlay that loads its style once and keeps seven corner and edge drawables for the
 * camera overlay. DocumentCameraOverlay uses them as images for the back button, splash and
 * instruction text, and torch controller. getBoxColors supplies the box colours from a shared
 * palette.
 */
package app.scan.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.microblink.blinkidapp.R;

import palette.ScanPalette;
import overlaybase.BaseOverlayView;

@Deprecated
public class ScanBoxOverlay extends BaseOverlayView {

    public final Drawable cornerTopLeft;
    public final Drawable cornerTopRight;
    public final Drawable cornerBottomLeft;
    public final Drawable cornerBottomRight;
    public final Drawable edgeTop;
    public final Drawable edgeBottom;
    public final Drawable edgeCenter;

    public ScanBoxOverlay(Context context, int scanMode) {
        super(context, scanMode, R.style.MB_default_scan_box_overlay_style);
        // Each drawable is loaded once by index through the inherited loadDrawable and then kept
        // in a final field.
        cornerTopLeft = loadDrawable(6);
        cornerTopRight = loadDrawable(5);
        cornerBottomLeft = loadDrawable(2);
        cornerBottomRight = loadDrawable(4);
        edgeTop = loadDrawable(1);
        edgeBottom = loadDrawable(3);
        edgeCenter = loadDrawable(0);
    }

    @Override
    public int[] getBoxColors() {
        return ScanPalette.SCAN_BOX_COLORS;
    }
}
