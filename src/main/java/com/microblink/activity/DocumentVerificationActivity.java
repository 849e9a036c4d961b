/*
 * Activity that builds its presenter from the launching intent and passes each new intent to both
 * the overlay delegate and the presenter's intent state.
 */
package com.microblink.activity;

import android.content.Intent;

import sdk.ui.presenter.IntentPresenter;
import sdk.ui.presenter.PresenterContract;

public final class DocumentVerificationActivity extends sdk.ui.activity.BasePresenterActivity {

    @Override
    public PresenterContract createPresenter( Intent intent ) {
        return new IntentPresenter( intent );
    }

    /**
     * Both casts throw ClassCastException unless delegate is an OverlayDelegate and presenter an
     * IntentPresenter; the delegate consumes the intent before the presenter state updates.
     */
    @Override
    public void handleIntent( Intent intent ) {
        ((sdk.ui.screen.overlay.verification.OverlayDelegate) delegate).intentConsumer.consumeIntent( intent );
        ((IntentPresenter) presenter).intentState.updateFromIntent( intent );
    }
}
