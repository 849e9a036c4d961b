/*
 * Sizes and positions a camera scanning overlay around a centered scan frame. onSizeChanged builds
 * scanRect from the view size, widthFraction and an aspect ratio read from resources. It then
 * resizes the two side padding views and fits flipCardView inside the frame container with
 * density-scaled margins. onLayout uses scanRect to place the instruction switcher.
 * resetViewfinder defers the scan-line reset through resetPending until scanRect exists.
 */
package com.microblink.blinkidapp.scanning;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.microblink.blinkidapp.R;
import com.microblink.view.viewfinder.ScanLineViewfinder;

public class BlinkidCameraOverlay extends RelativeLayout {
    public final Context context;
    public final TextSwitcher instructionsSwitcher;
    public final ScanLineViewfinder viewfinder;
    public final FrameLayout flipCardView;
    public final ImageView flipCardImageView;
    public final TextView batchScanningTv;
    /**
     * Scan frame width divided by height, read once as a float dimension; onSizeChanged divides
     * the frame width by it.
     */
    public final float aspectRatio;
    public final View scanFramePaddingLeft;
    public final View scanFramePaddingRight;
    public float widthFraction = 0.9f;
    public float marginScale = 1;
    /**
     * Null until the first onSizeChanged; onLayout and resetViewfinder both test it to tell
     * whether the frame has been measured.
     */
    public Rect scanRect;
    public boolean resetPending = false;
    public OverlayPosition instructionsPosition = OverlayPosition.TOP;

    public BlinkidCameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.dimen.scan_aspect_ratio, typedValue, true);
        aspectRatio = typedValue.getFloat();
        inflate(context, R.layout.camera_overlay_blinkid, this);
        instructionsSwitcher = findViewById(R.id.scanInstructionsTv);
        viewfinder = findViewById(R.id.scanLineViewfinder);
        flipCardView = findViewById(R.id.flipCardView);
        flipCardImageView = findViewById(R.id.flipCardImageView);
        batchScanningTv = findViewById(R.id.batchScanningTv);
        scanFramePaddingLeft = findViewById(R.id.scanFramePaddingLeft);
        scanFramePaddingRight = findViewById(R.id.scanFramePaddingRight);
    }

    public void setScaleFactors(float widthFraction, float marginScale) {
        this.widthFraction = widthFraction;
        this.marginScale = marginScale;

        int width = getWidth();
        int height = getHeight();
        // Calls onSizeChanged by hand with the current size so scanRect, paddings and flip-card
        // margins follow the new factors at once. Before the first layout the size is 0 by 0,
        // which gives an empty but non-null scanRect.
        onSizeChanged(width, height, width, height);
        invalidate();
        viewfinder.invalidate();
    }

    public void resetViewfinder() {
        if (scanRect != null) {
            viewfinder.resetScanLine();
        } else {
            // scan frame not measured yet; reset once onSizeChanged has run
            resetPending = true;
        }
    }

    public TextView getBatchScanningTv() {
        return batchScanningTv;
    }

    public ImageView getFlipCardImageView() {
        return flipCardImageView;
    }

    public FrameLayout getFlipCardView() {
        return flipCardView;
    }

    public TextSwitcher getScanInstructionsTv() {
        return instructionsSwitcher;
    }

    public void resetToDefaults() {
        flipCardView.setAlpha(0);
        flipCardView.setRotationX(0);
        flipCardView.setRotationY(0);
        flipCardImageView.setImageResource(R.drawable.ic_flip_card);
        flipCardImageView.setRotation(0);
        setInstructionsPosition(OverlayPosition.TOP);
        // Runs before resetViewfinder so scanRect is already built and the scan line resets now
        // rather than being deferred.
        setScaleFactors(0.9f, 1);
        resetViewfinder();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Until the frame is measured the switcher keeps its inflated position.
        if (scanRect == null) {
            return;
        }

        if (instructionsPosition == OverlayPosition.TOP) {
            // Puts the switcher's bottom edge on the frame's top edge; this depends on
            // onSizeChanged centering scanRect vertically.
            instructionsSwitcher.setY(getHeight() / 2f - scanRect.height() / 2f - instructionsSwitcher.getHeight());
        } else {
            // Places the switcher just below the view's center, offset by 40% of its own height.
            instructionsSwitcher.setY(getHeight() / 2f + instructionsSwitcher.getHeight() / 2.5f);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // centered scan frame, widthFraction of the view wide, height from the aspect ratio
        float scanWidth = widthFraction * w;
        // Example with w 1000, h 2000, widthFraction 0.9 and an aspect ratio of 1.5: width 900,
        // height 600, left 50, top 700, right 950, bottom 1300.
        float scanHeight = scanWidth / aspectRatio;
        int scanLeft = (int) ((w - scanWidth) / 2f);
        int scanTop = (int) ((h - scanHeight) / 2f);
        int scanRight = (int) (scanLeft + scanWidth);
        int scanBottom = (int) (scanTop + scanHeight);
        scanRect = new Rect(scanLeft, scanTop, scanRight, scanBottom);

        ViewGroup.LayoutParams lp = scanFramePaddingLeft.getLayoutParams();
        // Both paddings take the left inset, 50 in the example; the right inset is the same
        // because the frame is centered.
        lp.width = scanLeft;
        scanFramePaddingLeft.setLayoutParams(lp);

        lp = scanFramePaddingRight.getLayoutParams();
        lp.width = scanLeft;
        scanFramePaddingRight.setLayoutParams(lp);

        // Starts from the current params, then aligns all four flip-card edges to the frame
        // container so the card spans the frame less its margins.
        LayoutParams layoutParams = new LayoutParams(flipCardView.getLayoutParams());
        layoutParams.addRule(ALIGN_LEFT, R.id.scanFrameLayoutContainer);
        layoutParams.addRule(ALIGN_RIGHT, R.id.scanFrameLayoutContainer);
        layoutParams.addRule(ALIGN_TOP, R.id.scanFrameLayoutContainer);
        layoutParams.addRule(ALIGN_BOTTOM, R.id.scanFrameLayoutContainer);
        // 16 dp and 12 dp scaled by marginScale; at density 2 and scale 1 that is 32 px and 24 px.
        int horizontalMargin = (int) (16 * marginScale * context.getResources().getDisplayMetrics().density);
        int verticalMargin = (int) (12 * marginScale * context.getResources().getDisplayMetrics().density);
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        flipCardView.setLayoutParams(layoutParams);

        // Completes a reset that came before scanRect existed; scanRect is set above, so this call
        // now reaches the viewfinder.
        if (resetPending) {
            resetViewfinder();
            resetPending = false;
        }
    }

    public void setInstructionsPosition(OverlayPosition instructionsPosition) {
        this.instructionsPosition = instructionsPosition;
    }

    public enum OverlayPosition {
        TOP,
        CENTER
    }
}
