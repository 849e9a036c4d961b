/*
 * Plays a two-stage card flip on one view. The front face shows while the first animator runs,
 * then that animator's end callback swaps in the back face and starts the second animator.
 */
package app.reticle.anim;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.microblink.blinkidapp.R;

/**
 * Animation of flipping a card from its front face to its back face.
 * 
 */

public class FlipCardAnimation implements ViewAnimation {

	/**
	 * Holds whichever stage is running now, so cancel reaches the second stage as well as the
	 * first.
	 */
	public AnimatorSet flipAnimator;

	@Override
	public void cancel() {
		if (flipAnimator != null) {
			// Listeners are removed first because end() fires onAnimationEnd, which would
			// otherwise start the second stage.
			flipAnimator.removeAllListeners();
			flipAnimator.end();
			flipAnimator.cancel();
		}
	}

	@Override
	public void showCard(final ImageView card, final CardFaces cardFaces) {
		final Context ctx = card.getContext();
		card.setVisibility(View.VISIBLE);
		card.setImageDrawable(cardFaces.front);

		card.setRotationX(0);
		card.setRotationY(0);

		flipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(ctx,
				R.animator.mb_card_flip_blinkid_1);
		flipAnimator.setTarget(card);
		flipAnimator.start();

		flipAnimator.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Detaches this callback from the finished first stage before the field is
				// replaced.
				flipAnimator.removeAllListeners();

				card.setImageDrawable(cardFaces.back);
				flipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(ctx,
						R.animator.mb_card_flip_blinkid_2);
				flipAnimator.setTarget(card);
				flipAnimator.start();
			}
		});
	}
}
