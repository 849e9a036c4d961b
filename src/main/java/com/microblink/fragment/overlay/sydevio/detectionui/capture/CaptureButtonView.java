/*
 * Custom button view that draws a filled circle with a stroked arc around it. The constructor
 * reads both colors from styled attributes, falling back to color resources. onLayout derives the
 * stroke width, gap, arc bounds and circle radius from the smaller side, and onDraw paints both
 * shapes from those cached values. None of the setters calls invalidate, so a new color or angle
 * appears only on the next redraw.
 */
package com.microblink.fragment.overlay.sydevio.detectionui.capture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.microblink.blinkidapp.R;

import util.ColorHelper;

public final class CaptureButtonView extends View {

    public int width;
    public int height;
    public float innerGap;
    public float strokeWidth;
    public int diameter;
    public int circleRadius;
    public Paint circlePaint;
    public Paint spinnerPaint;
    /**
     * Canvas angles run clockwise from the 3 o'clock direction, so 270 starts the arc at the top
     * and a sweep of 90 covers one quarter turn toward the right.
     */
    public float spinnerStartAngle = 270;
    public float spinnerSweepAngle = 90;
    public RectF arcBounds = new RectF();

    public CaptureButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        getResources();
        final int defaultCircleColor = ColorHelper.getColor(context, R.color.mb_capture_button_fill);
        final int defaultSpinnerColor = ColorHelper.getColor(context, R.color.mb_capture_button_border);
        // Index 0 of the styled attributes holds the circle color and index 1 the spinner color.
        // The array is recycled once both have been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, styleable.ScanPalette.captureButtonAttrs, 0, 0);
        final int circleColor = ta.getColor(0, defaultCircleColor);
        final int spinnerColor = ta.getColor(1, defaultSpinnerColor);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);

        spinnerPaint = new Paint();
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setAntiAlias(true);
        spinnerPaint.setColor(spinnerColor);
        ta.recycle();
    }

    public float getSpinnerStartAngle() {
        return spinnerStartAngle;
    }

    public float getSpinnerSweepAngle() {
        return spinnerSweepAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the first layout with changed bounds, width, height and circleRadius are all 0.
        canvas.drawCircle(width / 2, height / 2, circleRadius, circlePaint);
        canvas.drawArc(arcBounds, spinnerStartAngle, spinnerSweepAngle, false, spinnerPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Geometry is recomputed only when the bounds change; otherwise the cached values stay in
        // use.
        if (!changed) {
            return;
        }

        width = r - l;
        height = b - t;
        // For example, a 200 x 300 view gives diameter 200, stroke 12, gap 8 and halfStroke 7.
        // That yields arc bounds (7, 57, 193, 243) and a circle radius of 100 - 12 - 8 = 80.
        diameter = Math.min(width, height);
        strokeWidth = 0.06f * diameter;
        innerGap = 0.04f * diameter;

        spinnerPaint.setStrokeWidth(strokeWidth);

        // inset the arc so the whole stroke stays inside the view
        float halfStroke = 1 + strokeWidth / 2f;
        float offsetX = (width - diameter) / 2f + halfStroke;
        float offsetY = (height - diameter) / 2f + halfStroke;

        arcBounds.set(offsetX, offsetY, offsetX + diameter - 2 * halfStroke, offsetY + diameter - 2 * halfStroke);

        circleRadius = (int) (diameter / 2 - strokeWidth - innerGap);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    public void setSpinnerColor(int color) {
        spinnerPaint.setColor(color);
    }

    @Keep
    public void setSpinnerStartAngle(float spinnerStartAngle) {
        this.spinnerStartAngle = spinnerStartAngle;
    }

    @Keep
    public void setSpinnerSweepAngle(float spinnerSweepAngle) {
        this.spinnerSweepAngle = spinnerSweepAngle;
    }
}
