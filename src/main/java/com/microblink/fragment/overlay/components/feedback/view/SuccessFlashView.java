/*
 * Draws a filled, anti-aliased circle whose opacity and radius follow a one-second flash
 * animation. setup builds the paint, records its alpha and creates a FlashAnimation. The
 * animation's update listeners write alpha and radiusScale and request a redraw, and draw reads
 * both values on every frame. The circle is centred on a relative point when one is set and valid,
 * and on the canvas centre otherwise. setup must run before the first draw, because draw uses
 * mPaint and mFlashAnimation.
 */
package com.microblink.fragment.overlay.components.feedback.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import animation.ScanTexts;

public class SuccessFlashView extends View {

    public Paint mPaint;

    /**
     * Alpha channel of the setup color, read back after setColor. draw scales this stored value
     * rather than the paint's current alpha, which draw overwrites on every frame.
     */
    public int mBaseAlpha;


    public FlashAnimation mFlashAnimation;
    /**
     * Fractions of the canvas width and height. A null value, or any coordinate outside [0, 1],
     * falls back to the canvas centre.
     */
    public PointF mRelativeCenter;
    public SuccessFlashView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // the relative center is used only when both coordinates lie in [0, 1]
        float centerX;
        float centerY;
        if (mRelativeCenter != null && mRelativeCenter.x >= 0 && mRelativeCenter.x <= 1 && mRelativeCenter.y >= 0 && mRelativeCenter.y <= 1) {
            // For example, (0.25, 0.5) on a 400 x 800 canvas gives a centre of (100, 400).
            centerX = width * mRelativeCenter.x;
            centerY = height * mRelativeCenter.y;
        } else {
            centerX = width / 2f;
            centerY = height / 2f;
        }
        // Peak opacity is a quarter of the base alpha. With base 255 and alpha 1, the paint gets
        // 255 / 4 cast to int, which is 63.
        mPaint.setAlpha((int) (mBaseAlpha * mFlashAnimation.alpha / 4f));

        // The radius scales with canvas height, so at radiusScale 1 the radius equals the full
        // height.
        canvas.drawCircle(centerX, centerY, canvas.getHeight() * mFlashAnimation.radiusScale, mPaint);
    }

    public void setRelativeCenter(PointF relativeCenter) {
        mRelativeCenter = relativeCenter;
    }

    public void setup(final int color) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);

        mBaseAlpha = mPaint.getAlpha();

        mFlashAnimation = new FlashAnimation(this);
    }

    public class FlashAnimation {

        /**
         * All three animators run together in one set, which ends after 1000 ms. This class never
         * calls start on it, so whoever holds mFlashAnimation has to start it.
         */
        public final AnimatorSet animatorSet;

        public float alpha = 0;

        public float radiusScale = 0;

        public FlashAnimation(final View view) {
            ValueAnimator alphaIn = ValueAnimator.ofFloat(0, 1).setDuration(400);
            alphaIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alpha = (float) (animation.getAnimatedValue());
                    // postInvalidate may be called from any thread; it schedules a draw that picks
                    // up the new alpha.
                    view.postInvalidate();
                }
            });

            ValueAnimator alphaOut = ValueAnimator.ofFloat(1, 0).setDuration(600);
            // The delay equals alphaIn's duration, so alpha rises from 0 to 1 over the first 400
            // ms and falls back to 0 over the next 600 ms, and the two animators take turns
            // writing alpha.
            alphaOut.setStartDelay(400);
            alphaOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alpha = (float) (animation.getAnimatedValue());
                    view.postInvalidate();
                }
            });

            ValueAnimator radiusScalePower = ValueAnimator.ofFloat(0, 1).setDuration(1000);
            radiusScalePower.setInterpolator(new ScanTexts());
            radiusScalePower.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radiusScale = (float) (animation.getAnimatedValue());
                    view.postInvalidate();
                }
            });

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaIn, alphaOut, radiusScalePower);
        }
    }
}
