package ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.history.ui.ScansListActivity;
import dialogs.BaseDialog;
import functions.Callback;
import functions.UnaryCallback;
import runtime.FlagRef;
import runtime.NullChecks;
import app.scan.ui.ScanResults;
import views.BindingView;

/**
 * One listener class serves three click handlers; action selects which, and first and second are
 * cast per action.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    @Override
    public final void onClick(View view) {
        // Any action other than 0 or 1 is treated as the dialog negative-button case, so new
        // actions must get their own case first.
        switch (this.action) {
            case 0:
                final ScansListActivity activity = (ScansListActivity)this.first;
                final FlagRef areScansEmpty = (FlagRef)this.second;
                final int classInit = ScansListActivity.CLASS_INIT;
                // Both checks run before logging, so a null argument fails before any event is
                // recorded or scanning starts.
                NullChecks.checkNotNullParameter(activity, "this$0");
                NullChecks.checkNotNullParameter(areScansEmpty, "$areScansEmpty");
                // The event records whether the scan list was empty at click time, read from the
                // shared flag rather than captured.
                activity.getEventLogger().logEvent(new Event.SsScanningStarted(areScansEmpty.value));
                activity.startScanning(ScanResults.PASSPORT);
                return;
            case 1:
                final UnaryCallback onClick = (UnaryCallback)this.first;
                final BindingView bindingView = (BindingView)this.second;
                NullChecks.checkNotNullParameter(onClick, "$onClick");
                NullChecks.checkNotNullParameter(bindingView, "this$0");
                // The callback receives the binding root and its result becomes the next rendered
                // state.
                final LinearLayout root = (LinearLayout)bindingView.binding.root;
                NullChecks.checkNotNullExpressionValue(root, "binding.root");
                bindingView.render((BindingView.State)onClick.invoke(root));
                return;
            default:
                final Callback onNegativeButtonClick = (Callback)this.first;
                final BaseDialog dialog = (androidx.appcompat.app.llIIIlllll_2)this.second;
                NullChecks.checkNotNullParameter(onNegativeButtonClick, "$onNegativeButtonClick");
                NullChecks.checkNotNullParameter(dialog, "$dialog");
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
