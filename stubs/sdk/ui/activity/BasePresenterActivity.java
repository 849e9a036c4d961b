// Stand-in for the vendor verification UI library (not available): the base of its presenter-backed
// screens, which builds the presenter and the overlay delegate and hands each intent to handleIntent.
package sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sdk.ui.presenter.PresenterContract;
import sdk.ui.screen.overlay.verification.OverlayDelegate;

public abstract class BasePresenterActivity extends Activity {

    public PresenterContract presenter;
    public OverlayDelegate delegate;

    public abstract PresenterContract createPresenter( Intent intent );

    public abstract void handleIntent( Intent intent );

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        presenter = createPresenter( getIntent() );
        delegate = new OverlayDelegate( this );
        handleIntent( getIntent() );
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        handleIntent( intent );
    }
}
