/*
 * Click handler that triggers the stored activity's back-press handling; the default camera
 * overlay attaches it to its back button.
 */
package app.overlay;

import android.app.Activity;
import android.view.View;

// Simple onClick handler
public class BackClickListener implements View.OnClickListener {

    public final Activity activity;

    public BackClickListener(DefaultCameraOverlay overlay, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
