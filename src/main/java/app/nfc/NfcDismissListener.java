/*
 * Handles any dismissal of the NFC bottom sheet by setting the activity's nfcState to 3 and
 * disabling foreground dispatch. It does the same as NfcCancelListener but logs no event, so it
 * also covers closes that are not cancellations.
 */
package app.nfc;

import android.content.DialogInterface;
import android.nfc.NfcAdapter;

import com.microblink.blinkidapp.scanning.nfc.NfcActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NfcDismissListener implements DialogInterface.OnDismissListener {

    public final NfcActivity activity;

    public NfcDismissListener(NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.nfcState = 3;
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (defaultAdapter != null) {
            defaultAdapter.disableForegroundDispatch(activity);
        }
    }
}
