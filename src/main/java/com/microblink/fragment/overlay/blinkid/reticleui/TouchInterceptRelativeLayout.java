/*
 * Layout that tells an optional listener whenever a touch reaches its own onTouchEvent, meaning no
 * child handled it.
 */
package com.microblink.fragment.overlay.blinkid.reticleui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchInterceptRelativeLayout extends RelativeLayout {

    public interface TouchListener {
        void onTouch();
    }

    public TouchListener touchListener;

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN stops Android from sending the rest of that gesture here,
        // so the listener typically fires once per gesture.
        if (touchListener != null) {
            touchListener.onTouch();
        }
        // the touch is reported but never consumed
        return false;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
