/*
 * Routes every click on its attached view to the held activity's onBackPressed, so the view acts
 * as a back button.
 */
package overlay;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final Activity activity;

    public BackClickListener(ScanController controller, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
