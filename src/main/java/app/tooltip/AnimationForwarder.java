/*
 * Passes each frame's animated value to a FadeAnimator update listener as a float.
 */
package app.tooltip;

import android.animation.ValueAnimator;

public class AnimationForwarder implements ValueAnimator.AnimatorUpdateListener {
    public final FadeAnimator.UpdateListener listener;

    public AnimationForwarder(FadeAnimator fadeAnimator, FadeAnimator.UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value must be a Float, as ValueAnimator.ofFloat produces, or the cast throws.
        this.listener.onUpdate(((Float) animation.getAnimatedValue()).floatValue());
    }
}
