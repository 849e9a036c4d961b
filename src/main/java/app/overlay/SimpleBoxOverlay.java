/*
 * Styled overlay view, built on a base view with a default style, that creates three state
 * drawables once in its constructor and reports ScanPalette's state colors; DefaultCameraOverlay
 * reads the drawables for its back button and card detection.
 */
package app.overlay;

import palette.ScanPalette;
import base.BaseOverlayView;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.microblink.blinkidapp.R;

/**
 * Styled overlay holding the state drawables used by the default camera overlay.
 */
public class SimpleBoxOverlay extends BaseOverlayView {

    public final Drawable topColor;
    public final Drawable middleColor;
    public final Drawable bottomColor;

    public SimpleBoxOverlay(Context context, int style) {
        super(context, style, R.style.MB_default_simple_box_overlay_style);

        topColor = createStateDrawable(2);
        middleColor = createStateDrawable(1);
        bottomColor = createStateDrawable(0);
    }

    @Override
    public int[] getStateColors() {
        return ScanPalette.STATE_COLORS;
    }
}
