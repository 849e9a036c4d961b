// Stand-in for the vendor verification UI library (not available): a presenter that keeps the intent's extras.
package sdk.ui.presenter;

import android.content.Intent;
import android.os.Bundle;

public class IntentPresenter implements PresenterContract {

    public final IntentState intentState = new IntentState();

    public IntentPresenter( Intent intent ) {
        intentState.updateFromIntent( intent );
    }

    public static final class IntentState {
        public Bundle extras;

        public void updateFromIntent( Intent intent ) {
            extras = intent.getExtras();
        }
    }
}
