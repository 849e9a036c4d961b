/*
 * Finishes a flip started by FlipClickListener, which passes it the opposite side; when the result
 * reports success, it stores that side, refreshes the card and notifies the card's flip listener.
 */
package app.ui.card;

import app.callback.FlipCallback;
import app.listener.CardFlipListener;

/**
 * Applies the requested flip state to a card once the flip has been confirmed.
 */

public class FlipResultCallback implements FlipCallback {

    public final boolean flipped;
    public final CardState card;

    public FlipResultCallback(CardState card, boolean flipped){
        this.card = card;
        this.flipped = flipped;
    }

    @Override
    public void onResult(boolean successfullyFlipped) {
        // On failure the card silently keeps its old side.
        if(successfullyFlipped) {
            card.flipped = flipped;
            card.applyFlipState();
            CardFlipListener cbListener = card.flipListener;
            if(cbListener != null) {
                cbListener.onCardFlipped(card.flipped);
            }
        }
    }
}
