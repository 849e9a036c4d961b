package app.ui.card;

import android.view.View;

import app.flip.FlipListener;

/**
 * A {@link View.OnClickListener} that requests flipping the card to its opposite side.
 */

public class FlipClickListener implements View.OnClickListener {

    public final CardState mState;

    public FlipClickListener(CardState state) {
        mState = state;
    }

    @Override
    public void onClick(View view) {
        // Only the requested state is computed; mState.flipped changes later, once the callback
        // reports success.
        boolean newFlippedState = !mState.flipped;
        // Without a handler or listener the click does nothing, so the card never flips.
        FlipListener listener = mState.handler != null ? mState.handler.listener : null;

        if (listener != null) {
            // notify that card is about to flip
            FlipResultCallback cb = new FlipResultCallback(mState, newFlippedState);
            listener.flip(newFlippedState, cb);
        }

    }
}
