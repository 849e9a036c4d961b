package overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.lIllIIlIIl_2;

import app.cardscan.ui.CardScanListener;
import app.ui.card.CardFlipAnimator;

import snackbar.TimedSnackbarController;

import com.microblink.blinkidapp.R;
import com.microblink.view.viewfinder.RectangleViewfinder;
import com.microblink.view.viewfinder.ScanLineViewfinder;

/**
 * Class which controls the controls and animations that are rendered on top of the camera view on a
 * scanning screen.
 */
public class ScanController implements CardScanListener {
    /**
     * Handler associated with the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Class which stores the texts that should be displayed to the user during the scanning flow.
     */
    public ScanMessages messages;

    public final boolean usesFlip;

    public final boolean isDualSided;

    /**
     * {@code true} if the front side instructions should be shown while scanning, {@code false}
     * if a blank message is shown instead.
     */
    public boolean showInstructions = true;

    public final int layoutId;

    /**
     * {@code true} if the {@link ScanController#clickListener} should be attached to the
     * {@link ScanController#messageText}, {@code false} otherwise.
     */
    public boolean clickable = false;

    /**
     * Provides the text appearance used for the instruction text.
     */
    public ScanLineOverlay config;

    public TimedSnackbarController cameraManager;

    /**
     * Listener that is attached to the {@link ScanController#messageText} when it is clickable.
     */
    public View.OnClickListener clickListener = null;

    /**
     * View that is slid into place by {@link ScanController#showManualEntryButton()}.
     */
    public TextView messageText;

    public ImageView imageView;

    public ScanLineViewfinder scanLineViewfinder;

    /**
     * The {@link instructions.InstructionTextAnimator} which shows the messages for the current state.
     */
    public instructions.InstructionTextAnimator messageView;

    public CardFlipAnimator resultProcessor;

    /**
     * Current state of the UI.
     */
    public ScanState state = ScanState.SCANNING;

    /**
     * Time of the last state change request.
     */
    public long lastChangeTime;

    /**
     * Holder object for the {@link ScanLineViewfinder} used by the runnables of this overlay.
     */
    public lIllIIlIIl_2 viewfinderHolder;

    /**
     * A context variable that we keep a reference to so that we can get access to UI elements.
     */
    public Context context;

    public ScanController(boolean usesFlip, boolean isDualSided, @NonNull ScanMessages messages, int layoutId) {
        this.usesFlip = usesFlip;
        this.isDualSided = isDualSided;
        this.messages = messages;
        this.layoutId = layoutId;
        // Starting from 0 lets the first differing state request pass the minimum-duration check.
        this.lastChangeTime = 0L;
    }

    /**
     * Requires messageView and scanLineViewfinder to be set. States that show their own message
     * hide the scan line; other states show the current scanning text and the scan line.
     */
    public static void updateView(ScanController scanController) {
        if (scanController.state.showsMessage) {
            // A messageRes of 0 shows an empty string instead of resolving a resource.
            scanController.messageView.showText(scanController.state.messageRes == 0 ? "" : scanController.messageView.view.getContext().getString(scanController.state.messageRes), true);
            scanController.scanLineViewfinder.IIIIIIIIII = true;
            RectangleViewfinder rectangleViewfinder = scanController.scanLineViewfinder.lllIIlIIlI;
            // The flag guard runs the viewfinder transition only on a change, so repeated updates
            // in the same state leave it alone.
            if (!rectangleViewfinder.IIlIlIIlll) {
                rectangleViewfinder.IIlIlIIlll = true;
                rectangleViewfinder.IllIIIllII(rectangleViewfinder.IlIIlIIIII, rectangleViewfinder.IlllIIIllI);
                rectangleViewfinder.llIIIlllll(false);
            }
            scanController.scanLineViewfinder.lIllIIlIIl.setVisibility(View.INVISIBLE);
        } else {
            scanController.messageView.showText(scanController.getCurrentMessage(), true);
            scanController.scanLineViewfinder.IIIIIIIIII = false;
            RectangleViewfinder rectangleViewfinder = scanController.scanLineViewfinder.lllIIlIIlI;
            if (rectangleViewfinder.IIlIlIIlll) {
                rectangleViewfinder.IIlIlIIlll = false;
                rectangleViewfinder.IllIIIllII(rectangleViewfinder.IlllIIIllI, rectangleViewfinder.IlIIlIIIII);
                rectangleViewfinder.llIIIlllll(true);
            }
            scanController.scanLineViewfinder.lIllIIlIIl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs context to be set. Starts the view offset downward by the margin dimension, truncated
     * to whole pixels, and overshoots back into place over 500 ms.
     */
    public void showManualEntryButton() {
        int yTranslation = (int) this.context.getResources().getDimension(R.dimen.mb_margin_bottom_manual_entry_btn);

        this.messageText.setTranslationY(yTranslation);
        ViewPropertyAnimator van = this.messageText.animate();
        van.setInterpolator(new OvershootInterpolator())
                .translationY(0)
                .setDuration(500L);
        // Made visible right after the animation is queued, so it first appears at the offset.
        this.messageText.setVisibility(View.VISIBLE);
    }

    /**
     * @return the flip card text during the flip animation, otherwise the front side text if
     * instructions are shown, or a blank "\t" message.
     */
    public final String getCurrentMessage() {
        if (this.state == ScanState.FLIP_ANIMATION) {
            return messages.flipCardText;
        } else if (showInstructions) {
            return messages.frontSideText;
        } else {
            return "\t";
        }
    }

    /**
     * Requests a change of {@link ScanController#state} to the new state. The change is posted to the
     * main thread and applied, followed by {@link ScanController#updateView(ScanController)}, only if
     * the current state has lasted long enough or the new state is the flip animation.
     *
     * @param newState state to which {@link ScanController#state} is set
     */
    public final void setState(final ScanState newState) {
        final long now = System.currentTimeMillis();
        // Repeating the current state only restarts its minimum-duration window, without posting.
        if (newState == this.state) {
            this.lastChangeTime = now;
        } else {
            // The check runs on the main thread against the state current at that time, but uses
            // the request time. With minDurationMs 1000 and the last change at 5000, a request at
            // 5600 is dropped and one at 6000 is applied. Dropped requests are not retried.
            this.mainHandler.post(new Runnable() {
                public void run() {
                    // The flip animation bypasses the minimum duration of the current state.
                    if (now - ScanController.this.lastChangeTime >= ScanController.this.state.minDurationMs || newState == ScanState.FLIP_ANIMATION) {
                        ScanController.this.state = newState;
                        ScanController.this.lastChangeTime = now;
                        ScanController.updateView(ScanController.this);
                    }
                }
            });
        }
    }

}
