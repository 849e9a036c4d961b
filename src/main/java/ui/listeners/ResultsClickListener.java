/*
 * Dispatches a click to one of two handlers chosen by an action code, using two untyped slots
 * whose types depend on that code. Code 0 treats first as the scans list activity and second as a
 * boolean holder, logs a scanning-started event with the holder's value and starts scanning with
 * the ID result type. Every other code treats first as a results-layout listener and second as the
 * layout, and reports the dismissal to it.
 */
package ui.listeners;

import android.view.View;

import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.history.ui.ScansListActivity;
import com.microblink.blinkidapp.result.BlinkIdResultsLayout;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.scan.ui.ScanResults;

public final class ResultsClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:{
                final ScansListActivity activity = (ScansListActivity)this.first;
                // The holder is read at click time, so changes made to it after construction are
                // reflected in the logged event.
                final Ref.BooleanRef areScansEmpty = (Ref.BooleanRef)this.second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(areScansEmpty, "$areScansEmpty");
                activity.getEventLogger().logEvent(new Event.SsScanningStarted(areScansEmpty.element));
                activity.startScanning(ScanResults.ID);
                break;
            }
            default: {
                final BlinkIdResultsLayout.Listener listener = (BlinkIdResultsLayout.Listener)this.first;
                final BlinkIdResultsLayout layout = (BlinkIdResultsLayout)this.second;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(layout, "this$0");
                listener.onDismissDetails(layout);
            }
        }
    }
    
    /**
     * Arguments come first, second, then action; the types passed must match the branch that
     * action selects.
     */
    public ResultsClickListener(final Object first, final Object second, final int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }
}
