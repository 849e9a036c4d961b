/*
 * Runs when the flip is due. It clears the host's animating flag, switches the host to the flip
 * state and starts the flip animator on the card view. It then returns the host to scanning 2300
 * ms later.
 */
package overlay;

import android.view.View;

import app.ui.card.CardFlipAnimator;

/**
 * Signals start of flip animation to Unit.
 */
public class FlipAnimationTask implements Runnable {

    public final Unit host;

    public FlipAnimationTask(Unit host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.isAnimating = false;
        host.setState(ScanState.FLIP_ANIMATION);
        CardFlipAnimator cardFlipAnimator = host.cardFlipAnimator;
        float density = cardFlipAnimator.cardView.getResources().getDisplayMetrics().density;
        View cardView = cardFlipAnimator.cardView;
        // The camera distance scales with width and density; for example, 300 px wide at density 2
        // gives 36000, which limits perspective distortion during the rotation.
        cardView.setCameraDistance(cardView.getWidth() * 60 * density);
        cardFlipAnimator.flipAnimator.setTarget(cardFlipAnimator.cardView);
        cardFlipAnimator.flipAnimator.start();
        host.hintView.postDelayed(new Runnable() {
            @Override
            public void run() {
                host.setState(ScanState.SCANNING);
            }
        }, 2300L);
    }
}
