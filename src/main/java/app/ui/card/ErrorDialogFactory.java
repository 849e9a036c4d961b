/*
 * Builds, without showing it, a non-cancelable alert dialog with a title, a message and one
 * neutral button that dismisses the dialog and then runs the given action.
 */
package app.ui.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.microblink.blinkidapp.R;

public class ErrorDialogFactory {

    public final AlertDialog createErrorDialog(Activity activity,
                                          final Runnable actionConfirmed,
                                          String title,
                                          String message) {
        // With cancelable off, back presses and outside taps do nothing, so the button is the
        // user's only way to close it.
        return new AlertDialog.Builder(activity)
                .setTitle( title)
                .setMessage(message)
                .setNeutralButton(
                        activity
                                .getString(R.string.mb_dismiss_error_dialog)
                        ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Runs after dismissal; a null action would throw here.
                                actionConfirmed.run();
                            }
                        })
                .setCancelable(false)
                .create();
    }
}
