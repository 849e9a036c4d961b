// Stand-in for the vendor recognition SDK (not served): a viewfinder with a line sweeping the scan area.
package com.microblink.view.viewfinder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScanLineViewfinder extends FrameLayout {
    public final View scanLine;
    public final ObjectAnimator scanLineAnimator;

    public ScanLineViewfinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanLine = new View(context);
        scanLine.setBackgroundColor(Color.WHITE);
        scanLine.setVisibility(INVISIBLE);
        addView(scanLine, new LayoutParams(LayoutParams.MATCH_PARENT, 4));
        scanLineAnimator = ObjectAnimator.ofFloat(scanLine, "translationY", 0f, 1f);
        scanLineAnimator.setDuration(1500);
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    /** Shows the line and sweeps it from the top of the view to the bottom and back. */
    public void resetScanLine() {
        scanLineAnimator.cancel();
        scanLineAnimator.setFloatValues(0f, Math.max(getHeight() - 4, 0));
        scanLine.setVisibility(VISIBLE);
        scanLineAnimator.start();
    }
}
