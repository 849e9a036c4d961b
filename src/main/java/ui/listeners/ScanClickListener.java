package ui.listeners;

import android.view.View;
import android.app.Dialog;

import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.history.ui.ScansListActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.scan.ui.ScanResults;

/**
 * One listener class serves two click handlers; action selects which, and first and second are
 * cast per action.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    @Override
    public final void onClick(View view) {
        // Any action other than 0 is treated as the dialog negative-button case, so new
        // actions must get their own case first.
        switch (this.action) {
            case 0:
                final ScansListActivity activity = (ScansListActivity)this.first;
                final Ref.BooleanRef areScansEmpty = (Ref.BooleanRef)this.second;
                // Both checks run before logging, so a null argument fails before any event is
                // recorded or scanning starts.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(areScansEmpty, "$areScansEmpty");
                // The event records whether the scan list was empty at click time, read from the
                // shared flag rather than captured.
                activity.getEventLogger().logEvent(new Event.SsScanningStarted(areScansEmpty.element));
                activity.startScanning(ScanResults.PASSPORT);
                return;
            default:
                final Function0<?> onNegativeButtonClick = (Function0<?>)this.first;
                final Dialog dialog = (Dialog)this.second;
                Intrinsics.checkNotNullParameter(onNegativeButtonClick, "$onNegativeButtonClick");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The callback runs before dismissal, so it still sees the dialog open.
                onNegativeButtonClick.invoke();
                dialog.dismiss();
        }
    }
    
    public ScanClickListener(final Object first, final Object second, final int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }
}
