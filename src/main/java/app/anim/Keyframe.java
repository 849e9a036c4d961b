/*
 * Describes one animated segment that runs between a start value and an end value over a frame
 * range, and maps that range onto the normalized progress of its composition. Progress bounds are
 * computed lazily from the frames and the composition, then cached in fields, with Float.MIN_VALUE
 * marking a value not yet computed. A keyframe built from a single value has no composition and
 * spans the whole 0 to 1 range. Callers pick the segment for a progress with containsProgress and
 * use hasLinearInterpolation to check whether any easing is attached.
 */
package app.anim;

import animation.CardState;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import util.StringUtil;

public class Keyframe<T> {

    public final Interpolator interpolator;

    public float cachedStartFloat = -3987645.8f;
    public float cachedEndFloat = -3987645.8f;
    public int cachedStartInt = 784923401;
    public int cachedEndInt = 784923401;

    public final CardState composition;

    /**
     * Float.MIN_VALUE marks both cached progress bounds as not yet computed; a bound whose real
     * value equals it is recomputed on every call.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public final Interpolator pathInterpolator;
    public final Interpolator secondInterpolator;

    public PointF cachedPathStart = null;
    public PointF cachedPathEnd = null;

    public Float endFrame;

    final public float startFrame;

    final public T startValue;

    public T endValue;

    public Keyframe(CardState composition, T startValue, T endValue,
                    @Nullable Interpolator interpolator, float startFrame,
                    @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.pathInterpolator = null;
        this.secondInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Two-interpolator form: the single interpolator stays null, so hasLinearInterpolation is
     * false whenever either path interpolator is given.
     */
    public Keyframe(CardState composition, T startValue, T endValue,
                    Interpolator pathInterpolator, Interpolator secondInterpolator,
                    float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.pathInterpolator = pathInterpolator;
        this.secondInterpolator = secondInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(CardState composition, T startValue, T endValue,
                    @Nullable Interpolator interpolator,
                    @Nullable Interpolator pathInterpolator, @Nullable Interpolator secondInterpolator,
                    float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.pathInterpolator = pathInterpolator;
        this.secondInterpolator = secondInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    // Static keyframe holding a single value and no composition.
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.pathInterpolator = null;
        this.secondInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }

        if (endProgress == Float.MIN_VALUE) {
            // A keyframe with no end frame runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // End progress is the start progress plus the frame span as a fraction of the
                // frame count: a composition starting at frame 0 with 100 frames, with startFrame
                // 25 and endFrame 50, gives 0.25 + 0.25 = 0.5.
                float startProgress = getStartProgress();
                float endValueProgress = (endFrame - startFrame) / composition.getFrameCount();
                endProgress = startProgress + endValueProgress;
            }
        }
        return endProgress;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Offset from the composition's first frame, scaled by the frame count: startFrame 25
            // in a composition starting at frame 0 with 100 frames gives 0.25.
            startProgress = (startFrame - composition.startFrame)
                    / composition.getFrameCount();
        }
        return startProgress;
    }

    public boolean hasLinearInterpolation() {
        return interpolator == null && pathInterpolator == null && secondInterpolator == null;
    }

    public boolean containsProgress(float progress) {
        // The range is half-open, so a progress equal to the end progress is not contained here; a
        // keyframe without a composition contains every progress in [0, 1).
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public String toString() {
        return StringUtil.builder("Keyframe")
                .append("{startValue=")
                .append(startValue)
                .append(", endValue=")
                .append(endValue)
                .append(", startFrame=")
                .append(startFrame)
                .append(", endFrame=")
                .append(endFrame)
                .append(", interpolator=")
                .append(interpolator)
                .append('}')
                .toString();
    }
}
