/*
 * Wraps a float animator that runs from 0 to 1, or from 1 to 0 when reversed, for fading alpha,
 * and can attach an end callback.
 */
package app.tooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class FadeAnimator {
    public EndListener listener;
    public final ValueAnimator animator;

    public interface EndListener {
        void onEnd();
    }

    public interface UpdateListener {
        void onUpdate(float alpha);
    }

    public FadeAnimator(boolean reverse) {
        if (reverse) {
            this.animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        } else {
            this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        }
    }

    public ValueAnimator getAnimator() {
        // The end listener must be set before this call; each call adds another adapter, so
        // repeated calls make onEnd fire repeatedly.
        if (this.listener != null) {
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    FadeAnimator.this.listener.onEnd();
                }
            });
        }
        return this.animator;
    }
}
