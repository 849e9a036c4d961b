/*
 * Starts an any-card scan from the scans list when clicked: it logs a scanning-started event
 * carrying the current value of the shared areScansEmpty holder, read at click time, then asks the
 * activity to start scanning.
 */
package ui.listeners;

import android.view.View;

import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.history.ui.ScansListActivity;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.scan.ui.ScanResults;

public final class ScanStartClickListener implements View.OnClickListener {
    public final ScansListActivity activity;
    public final Ref.BooleanRef areScansEmpty;
    @Override
    public final void onClick(View view) {
        // Both checks throw on null before any event is logged or scan started.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(areScansEmpty, "$areScansEmpty");
        activity.getEventLogger().logEvent(new Event.SsScanningStarted(areScansEmpty.element));
        activity.startScanning(ScanResults.ANY_CARD);
    }
    
    public ScanStartClickListener(final ScansListActivity activity, final Ref.BooleanRef areScansEmpty) {
        this.activity = activity;
        this.areScansEmpty = areScansEmpty;
    }
}
