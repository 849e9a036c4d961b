/*
 * Handles the user cancelling the NFC bottom sheet. It sets the activity's nfcState to 3, stops
 * foreground dispatch so tags no longer reach the activity, and logs a failed read with the reason
 * UserCanceled and the activity's read duration.
 */
package app.nfc;

import android.content.DialogInterface;
import android.nfc.NfcAdapter;

import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.scanning.nfc.NfcActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NfcCancelListener implements DialogInterface.OnCancelListener {

    public final NfcActivity activity;

    public NfcCancelListener(NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.nfcState = 3;
        // A null adapter means there is no NFC hardware, so there is no dispatch to stop.
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (defaultAdapter != null) {
            defaultAdapter.disableForegroundDispatch(activity);
        }
        activity.getEventTracker().log(new Event.NfcReadFailed(activity.getMrzData().getDocumentInfoString(), activity.getMrzData().getDateOfIssue(), "UserCanceled", activity.getReadDuration()));
    }
}
