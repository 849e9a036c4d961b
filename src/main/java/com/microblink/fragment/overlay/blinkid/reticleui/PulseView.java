/*
 * Draws one stroked circle centred in the view, whose alpha, stroke width and radius are scaled by
 * factors held in a PulseAnimator. setup must run before drawing or toggling animation, because it
 * creates the paint and animator that draw and setAnimationEnabled use. When an animation ends,
 * the listener resets the factors to their resting values and posts a PulseRunnable on the
 * main-thread handler, so pulses repeat one after another. setAnimationEnabled starts that loop or
 * cancels the running animation.
 */
package com.microblink.fragment.overlay.blinkid.reticleui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.microblink.blinkidapp.R;

import reticleanim.AnimationEndListener;
import app.reticle.anim.PulseAnimator;
import app.reticle.anim.PulseRunnable;

public class PulseView extends View {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * setAnimationEnabled.
     */
    public Handler handler;
    public Runnable pulseRunnable;
    public PulseAnimator pulseAnimation;

    public int pulseDuration;
    public int sizeOffset;
    public int strokeWidth;
    public int baseAlpha;
    public Paint paint;
    public boolean animationEnabled;

    public PulseView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.handler = new Handler(Looper.getMainLooper());
        this.pulseDuration = 1000;
        this.animationEnabled = true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float originX = canvas.getWidth() / 2.0f;
        float originY = canvas.getHeight() / 2.0f;

        // Scales the colour's alpha, e.g. baseAlpha 255 with alphaFactor 0.4 gives 102; at the
        // resting factor 0 the circle is fully transparent.
        paint.setAlpha((int) (baseAlpha * pulseAnimation.alphaFactor));
        paint.setStrokeWidth(strokeWidth * pulseAnimation.strokeFactor);
        // radius grows from the size offset by the current size factor
        canvas.drawCircle(originX, originY, sizeOffset * 1.0f + sizeOffset * pulseAnimation.sizeFactor, paint);
    }

    public void setAnimationEnabled(boolean status) {
        animationEnabled = status;

        // Enabling while an animation is already running posts nothing, so repeated calls do not
        // start a second pulse loop.
        if(animationEnabled && !pulseAnimation.isAnimating()) {
            handler.post(new PulseRunnable(PulseView.this));
        } else if(!animationEnabled) {
            PulseAnimator animation = pulseAnimation;
            animation.animator.cancel();
            animation.alphaFactor = 0.0f;
            animation.sizeFactor = 0.0f;
            animation.strokeFactor = 1.0f;
        }
    }

    public void setup(int color) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);

        Resources resources = getContext().getResources();
        sizeOffset = resources.getDimensionPixelOffset(R.dimen.mb_pulse_size_offset);
        strokeWidth = resources.getDimensionPixelOffset(R.dimen.mb_pulse_stroke_width);
        // Read after setColor, so this is the colour's own alpha, which draw scales per frame.
        baseAlpha = paint.getAlpha();

        pulseAnimation = new PulseAnimator(this);
        pulseAnimation.animator.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final PulseView pulse = PulseView.this;
                PulseAnimator pulseAnimator = pulse.pulseAnimation;
                pulseAnimator.alphaFactor = 0.0f;
                pulseAnimator.sizeFactor = 0.0f;
                pulseAnimator.strokeFactor = 1.0f;

                pulse.handler.post(new PulseRunnable(pulse));
            }
        });
    }
}
