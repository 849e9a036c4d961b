package app.ui.card;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import com.microblink.blinkidapp.R;

/**
 * Holds a view together with the card flip {@link AnimatorSet} loaded for it.
 */
public class CardFlipAnimator {

    public AnimatorSet mFlipAnimator;
    public View mView;

    /**
     * Constructs a new {@code CardFlipAnimator} for the given {@link View}.
     * <p>It loads the {@link com.microblink.blinkidapp.R.animator#mb_card_flip} animation.
     *
     * @param view The view the animation belongs to.
     */
    public CardFlipAnimator(View view) {
        this.mView = view;
        // The cast holds only if mb_card_flip's root is an animator set; otherwise this throws
        // ClassCastException. A null view throws before loading.
        mFlipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.mb_card_flip);
    }
}
