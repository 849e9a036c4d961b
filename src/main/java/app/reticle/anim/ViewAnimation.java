package app.reticle.anim;

import android.view.View;
import android.widget.ImageView;

/**
 * Represents animation for a single view.
 *
 */
public interface ViewAnimation {

    /**
     * Shared instance used when a card should not animate at all; showing a card just hides the
     * view, and there is nothing to cancel.
     */
    ViewAnimation NO_ANIMATION = new ViewAnimation() {

        @Override
        public void showCard(ImageView cardImageView, CardFaces cardFaces) {
            cardImageView.setVisibility(View.GONE);
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * Shows card animation in provided {@link ImageView}.
     * 
     * @param cardImageView
     *            a view where animation should be shown in
     * @param cardFaces
     *            drawables of {@link CardFaces} that will be animated
     */
    void showCard(ImageView cardImageView, CardFaces cardFaces);

    /**
     * Cancel current animation.
     */
    void cancel();
}
