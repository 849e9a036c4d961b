/*
 * Shows the card's front face and plays one tilt animation on it. The animation is one of five
 * animator resources, picked by the index that ScanVibrator.tiltIndex returns for the direction
 * passed to the constructor. The inflated set is kept in tiltAnimator so cancel can stop it.
 */
package app.reticle.anim;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.microblink.blinkidapp.R;

import util.ScanVibrator;

public class TiltCardAnimation implements ViewAnimation {
	
	public AnimatorSet tiltAnimator;
	public int tiltDirection;	

	/**
	 * Create TiltCardAnimation. It will animate the card view depending on
	 * the given tilt direction.
	 * 
	 * @param currentTilt
	 *            the tilt direction
	 */
	public TiltCardAnimation(int currentTilt) {
		this.tiltDirection = currentTilt;
	}

	@Override
	public void cancel() {
		if (tiltAnimator != null) {
			// Listeners are dropped before end() so that no end callbacks run when the tilt is cut
			// short.
			tiltAnimator.removeAllListeners();
			tiltAnimator.end();
			tiltAnimator.cancel();
		}
	}

	@Override
	public void showCard(ImageView card, CardFaces cardFaces) {
		Context ctx = card.getContext();
		card.setVisibility(View.VISIBLE);
		card.setImageDrawable(cardFaces.front);
		int animation = 0;
		switch (ScanVibrator.tiltIndex(tiltDirection)) {
		case 0:
			animation = R.animator.mb_card_tilt_neutral;
			break;
		case 1:
			animation = R.animator.mb_card_tilt_left;
			break;
		case 2:
			animation = R.animator.mb_card_tilt_right;
			break;
		case 3:
			animation = R.animator.mb_card_tilt_up;
			break;
		case 4:
			animation = R.animator.mb_card_tilt_down;
			break;
		}
		tiltAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(ctx, animation);

		tiltAnimator.setTarget(card);
		// Rotation is cleared after the target is set and before start, so each tilt begins from a
		// flat card.
		card.setRotationX(0);
		card.setRotationY(0);
		tiltAnimator.start();
	}

}
