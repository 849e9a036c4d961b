/*
 * Image view that cross-fades between the default, success and error drawables and hides itself by
 * fading alpha to zero. setType maps each state to one fade, and the public drawable fields must
 * be set first because fadeToDrawable shows whatever they hold.
 */
package com.microblink.fragment.overlay.blinkid.reticleui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import reticleanim.AnimationEndListener;

public class ReticleView extends AppCompatImageView {
    public enum ReticleState {
        HIDDEN, DEFAULT, SUCCESS, ERROR
    }

    public static final int INITIAL_VALUE = 0;

    public Drawable defaultDrawable;
    public Drawable successDrawable;
    public Drawable errorDrawable;

    public ReticleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public static long ANIMATION_DURATION = 200;

    public final void fadeToDrawable(final Drawable drawable) {

        // Cancelling first lets a new request replace a fade that is still in progress.
        animate().cancel();

        if (drawable != getDrawable()) {
            animate().alpha(0)
                     .setDuration(ANIMATION_DURATION)
                     .setListener(new AnimationEndListener() {
                         @Override
                         public void onAnimationEnd(Animator animation) {
                             setImageDrawable(drawable);
                             // The listener is cleared because animate() reuses one animator per
                             // view, so it would otherwise fire again on later fades.
                             animate().alpha(1)
                                      .setDuration(ANIMATION_DURATION)
                                      .setListener(null)
                                      .start();
                         }
                     })
                     .start();
        } else {
            // Same drawable: only restores full opacity, e.g. after HIDDEN dropped alpha to 0,
            // more slowly at 400 ms.
            animate().alpha(1)
                     .setDuration(400)
                     .start();
        }
    }

    public void setType(ReticleState type) {

        switch (type) {
            case HIDDEN:
                // Keeps the current drawable, so a later call with that same drawable takes the
                // 400 ms branch.
                animate().cancel();
                animate().alpha(0).setDuration(100).start();
                break;
            case DEFAULT:
                fadeToDrawable(defaultDrawable);
                break;
            case SUCCESS:
                fadeToDrawable(successDrawable);
                break;
            case ERROR:
                fadeToDrawable(errorDrawable);
                break;
        }
    }
}
