/*
 * Routes a click to one of several screens' handlers: the constructor stores an untyped target and
 * an action code, and onClick casts the target by that code before calling into it. Each case
 * first checks the cast target is non-null, then opens an item by the holder's adapter position,
 * advances onboarding, logs help and cancels the document scan, or collapses the results layout.
 */
package ui.listeners;

import android.view.View;

import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.infoscreens.onboarding.OnboardingActivity;
import com.microblink.blinkidapp.liveness.HandyUiManager;
import com.microblink.blinkidapp.result.BlinkIdResultsLayout;
import allscans.ScanViewHolder;
import app.selsania.DocVerificationController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Four handlers share one target field; action picks the cast, and any value above 3 is treated as
 * the results layout case.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be an instance of the class that matches action, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;
    @Override
    public final void onClick(final View view) {
        // Codes 0 and negatives also reach the default case, not just values above 3.
        switch (this.action) {
            case 1:{
                final ScanViewHolder holder = (ScanViewHolder)this.target;
                // Throws if the target is null, before any handler work runs.
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.getListener().onItemClick(holder.getAdapterPosition());
                break;
            }
            case 2:{
                final OnboardingActivity activity = (OnboardingActivity)this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showNextPage();
                break;
            }
            case 3:{
                final HandyUiManager manager = (HandyUiManager)this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                // The event is logged and the help flag set before the frame-collection check, so
                // both still happen when that check below throws.
                manager.eventLogger.logEvent(new Event.DocVerificationHelpClicked());
                manager.setHelpShown(true);
                final DocVerificationController frameCollectionManager = manager.livenessFrameCollectionManager;
                // A null manager leads to the throw below instead of a cancel; the throw helper
                // itself throws, so the following throw is never reached.
                if (frameCollectionManager != null) {
                    frameCollectionManager.cancelScan(false);
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("livenessFrameCollectionManager");
                throw null;
            }
            default: {
                final BlinkIdResultsLayout layout = (BlinkIdResultsLayout)this.target;
                Intrinsics.checkNotNullParameter(layout, "this$0");
                // Collapses only while collapseEnabled reads true; otherwise the click does
                // nothing.
                if (layout.collapseEnabled.get()) {
                    layout.collapse();
                }
            }
        }
    }
    
    public MultiActionClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
}
