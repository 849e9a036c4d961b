/*
 * Wraps an activity launch as a Runnable so it can be posted and run later; run starts the stored
 * intent from the stored activity.
 */
package app.scan2;

import android.app.Activity;
import android.content.Intent;

public class StartActivityRunnable implements Runnable {
    public final Activity activity;
    public final Intent intent;

    public StartActivityRunnable(Object ref, Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}
