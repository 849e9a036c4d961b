/*
 * Handles two buttons of the NFC reading screen, told apart by the action code. Action 0 logs a
 * read start, then either asks the user to turn on NFC or resets and shows the activity's bottom
 * sheet and enables foreground dispatch for IsoDep tags. Any other action cancels that sheet.
 * State is shared with NfcActivity through its fields: nfcState and lastReadTime are written here,
 * while bottomSheetDialog and bottomSheetBinding are read.
 */
package app.nfc;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.microblink.blinkidapp.R;
import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.scanning.nfc.NfcActivity;

import app.databinding.BottomSheetBinding;
import dialogs.NfcDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import app.scanning.errors.SettingsClickListener;
import ui.ViewUtilsKt;

public final class NfcButtonClickListener implements View.OnClickListener {
    /**
     * A value of 0 starts a read; every other value cancels the sheet.
     */
    public final int action;
    public final NfcActivity activity;

    public NfcButtonClickListener(NfcActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // This is logged before the NFC check, so a read start is recorded even when only
                // the disabled-NFC dialog appears.
                activity.getEventTracker().log(new Event.NfcReadStarted(activity.getMrzData().getDocumentInfoString(), activity.getMrzData().getDateOfIssue()));
                NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
                // A null adapter means the device has no NFC hardware, and it is handled the same
                // as NFC switched off.
                if (!(defaultAdapter != null && defaultAdapter.isEnabled())) {
                    NfcDialogBuilder builder = new NfcDialogBuilder(activity, 0);

                    builder.setPositiveButton(R.string.settings, new SettingsClickListener(activity, 1));
                    builder.setNegativeButton(R.string.btn_cancel, null);
                    builder.setTitle(R.string.nfc_is_disabled);
                    builder.setMessage(R.string.nfc_enable_message);
                    builder.create().show();
                } else {
                    Dialog dialog = activity.bottomSheetDialog;
                    boolean skipRefresh = false;
                    // Views are reset only when the sheet exists and is hidden. A sheet that is
                    // already showing keeps its layout while the read is re-armed below.
                    if (dialog == null || dialog.isShowing()) {
                        skipRefresh = true;
                    }
                    if (!skipRefresh) {
                        BottomSheetBinding bottomSheetBinding = activity.bottomSheetBinding;
                        if (bottomSheetBinding != null) {
                            // Returns the sheet to its waiting look and hides the done image and
                            // text left from an earlier read.
                            bottomSheetBinding.statusText.setText(R.string.nfc_ready_to_read);
                            LinearLayout readingStatusLayout = bottomSheetBinding.readingStatusLayout;
                            Intrinsics.checkNotNullExpressionValue(readingStatusLayout, "readingStatusLayout");
                            ViewUtilsKt.show(readingStatusLayout);
                            LottieAnimationView animationNfcOnboarding = bottomSheetBinding.animationNfcOnboarding;
                            Intrinsics.checkNotNullExpressionValue(animationNfcOnboarding, "animationNfcOnboarding");
                            ViewUtilsKt.show(animationNfcOnboarding);
                            MaterialButton cancelBtn = bottomSheetBinding.cancelBtn;
                            Intrinsics.checkNotNullExpressionValue(cancelBtn, "cancelBtn");
                            ViewUtilsKt.show(cancelBtn);
                            bottomSheetBinding.progressIndicator.show();
                            ImageView readingDoneImage = bottomSheetBinding.readingDoneImage;
                            Intrinsics.checkNotNullExpressionValue(readingDoneImage, "readingDoneImage");
                            ViewUtilsKt.hide(readingDoneImage);
                            TextView nfcReadDoneStatus = bottomSheetBinding.nfcReadDoneStatus;
                            Intrinsics.checkNotNullExpressionValue(nfcReadDoneStatus, "nfcReadDoneStatus");
                            ViewUtilsKt.hide(nfcReadDoneStatus);
                            bottomSheetBinding.nfcHoldDeviceText.setText(R.string.nfc_hold_your_device_near_nfc_chip);
                            if (dialog != null) {
                                dialog.show();
                            }
                        } else {
                            // A null binding throws Kotlin's uninitialized-property exception.
                            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBinding");
                            throw null;
                        }
                    }
                    // This is set on every re-arm; the cancel and dismiss listeners later set it
                    // to 3.
                    activity.nfcState = 2;
                    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
                    if (adapter != null) {
                        Intent intent = new Intent(activity.getApplicationContext(), NfcActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // SINGLE_TOP sends the tag intent to the running NfcActivity rather than a
                        // new instance. From API S a PendingIntent must state its mutability, and
                        // making it mutable lets the system add the tag extras.
                        adapter.enableForegroundDispatch(activity, PendingIntent.getActivity(activity, 0, intent, Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE), null, new String[][]{new String[]{"android.nfc.tech.IsoDep"}});
                    }
                    // Taken once dispatch is enabled, so it marks the start of this read attempt.
                    activity.lastReadTime = System.currentTimeMillis();
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // cancel() also dismisses the dialog, so the dialog's cancel and dismiss listeners
                // both run if they are set. A dialog that was never created is ignored.
                BottomSheetDialog bottomSheetDialog = activity.bottomSheetDialog;
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.cancel();
                    return;
                }
                return;
        }
    }
}
