/*
 * Builds and drives the camera scanning overlay. inflateView creates the scan box drawables,
 * inflates the layout, wires the back button and torch, and adds the root to the recognizer view;
 * later callbacks rely on the views it stored. Front and back instruction changes both go through
 * showInstructions, which first posts a splash into the viewfinder through CardViewHelper and
 * then, after a delay set per side, reveals the instruction text. Glare warnings share the
 * main-thread handler with a timer that hides them again, and reset clears pending posts on that
 * handler and hides the glare text.
 */
package app.scan.overlay;

import app.scan.overlay.ScanTexts.ScanTextsBuilder;
import app.scan.overlay.ScanTexts.ScanTextsBuilder.ScanTextKey;
import app.ui.card.CardDetectionController;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.microblink.blinkidapp.R;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.viewfinder.ViewfinderShapeView;

import java.util.Map;

import scanui.OverlayEventListener;
import cardview.CardViewHelper;
import cardview.CardDelayRunnable;
import cardview.CardFadeRunnable;
import animation.AnimationSpec;
import callback.OverlayListener;

/**
 * Default overlay that is displayed during the scanning with the camera.
 */
@Deprecated
public class DocumentCameraOverlay implements OverlayEventListener {

    public final boolean showBackButton;
    public ScanBoxOverlay scanBoxOverlay;
    public TextView instructionsView;
    /**
     * Bound to the main looper, so every view change posted here runs on the UI thread whichever
     * thread calls the overlay methods.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView glareMessageView;
    /**
     * Interval and total are both 1500 ms and onTick does nothing, so the only effect is onFinish,
     * 1500 ms after start, hiding the glare text.
     */
    public CountDownTimer glareTimer =
            new CountDownTimer(1500, 1500) {
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    if (glareMessageView != null) {
                        // Hiding is posted rather than done directly so the view is touched on the
                        // main looper.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                glareMessageView.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            };
    public ImageView torchButton;
    public CardViewHelper cardViewHelper;
    /**
     * Only passed on to ScanBoxOverlay when the view is inflated.
     */
    public int scanMode;
    public View.OnClickListener backClickListener;

    /**
     * Provide scan texts
     */
    public ScanTexts scanTexts;

    /**
     * Every view field stays null until inflateView runs. scanTexts may be null here and is then
     * filled with defaults during inflation.
     */
    public DocumentCameraOverlay(boolean showBackButton, ScanTexts scanTexts, int scanMode, View.OnClickListener backClickListener) {
        this.showBackButton = showBackButton;
        this.scanTexts = scanTexts;
        this.scanMode = scanMode;
        // the passed click listener is not used
        this.backClickListener = null;
    }

    @Override
    public ViewGroup inflateView(final Activity activity, RecognizerRunnerView recognizerRunnerView) {
        // When no texts were given, each one is read from the ScanTextsBuilder values map by key.
        // The arguments are positional, so their order must match the ScanTexts constructor, and a
        // key missing from the map gives null for that text.
        if (scanTexts == null) {
            final ScanTextsBuilder scanTextsBuilder = new ScanTextsBuilder(activity);
            scanTexts = new ScanTexts(
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.FRONT_SIDE_INSTRUCTIONS),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.BACK_SIDE_INSTRUCTIONS),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.FRONT_SIDE_SPLASH),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.BACK_SIDE_SPLASH),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.NOT_MATCHING_SIDES_TITLE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.NOT_MATCHING_SIDES_MESSAGE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.DATA_MISMATCH_TITLE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.DATA_MISMATCH_MESSAGE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.UNSUPPORTED_DOC_TITLE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.UNSUPPORTED_DOC_MESSAGE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.RECOGNITION_TIMEOUT_TITLE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.RECOGNITION_TIMEOUT_MESSAGE),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.RETRY_BUTTON),
                    (String) ((Map) scanTextsBuilder.values).get(ScanTextKey.GLARE_MESSAGE));
        }
        // Created before the layout because the back button, the instruction calls and the torch
        // controller all take their drawables from it.
        scanBoxOverlay = new ScanBoxOverlay(activity, this.scanMode);

        // With attachToRoot false, recognizerRunnerView only supplies layout parameters; the root
        // is added to the view explicitly further down.
        ViewGroup root = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.mb_verification_document_camera_overlay, recognizerRunnerView, false);
        instructionsView = root.findViewById(R.id.documentScanInstructions);
        // Can only be true if the public backClickListener field is assigned after construction.
        if(backClickListener != null){
            instructionsView.setOnClickListener(backClickListener);
        }
        glareMessageView = root.findViewById(R.id.tvGlareMessage);
        glareMessageView.setText(scanTexts.glareMessage);

        ImageView defaultBackButton = root.findViewById(R.id.defaultBackButton);
        // The same showBackButton flag controls both the back button and the torch container
        // below.
        if (!showBackButton) {
            defaultBackButton.setVisibility(View.GONE);
        } else {
            defaultBackButton.setImageDrawable(scanBoxOverlay.cornerBottomLeft);
            defaultBackButton.setVisibility(View.VISIBLE);
            defaultBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
        View torchContainer = root.findViewById(R.id.torchContainer);
        // When false, torchButton stays null, and that null is what createTorchController later
        // hands to CardDetectionController.setup.
        if (!showBackButton) {
            torchContainer.setVisibility(View.GONE);
            torchButton = null;
        } else {
            // The margin view is optional in the layout, hence the null check; it is hidden only
            // when the top controls are shown.
            View viewfinderMarginTop = root.findViewById(R.id.viewfinderMarginTop);
            if (viewfinderMarginTop != null) {
                viewfinderMarginTop.setVisibility(View.GONE);
            }
            torchButton = torchContainer.findViewById(R.id.defaultTorchButton);
        }
        ViewfinderShapeView viewfinderShapeView = root.findViewById(R.id.viewfinderRectangle);
        TextView tvCardMessage = root.findViewById(R.id.tvCardMessage);
        ImageView ivCardIcon = root.findViewById(R.id.ivCardIcon);
        // The helper and its handler are what showInstructions uses to show splash content in the
        // viewfinder.
        cardViewHelper = new CardViewHelper(viewfinderShapeView, tvCardMessage, ivCardIcon);


        // The root is added to recognizerRunnerView.IIIllIIlIl, and the same instance is returned
        // to the caller.
        recognizerRunnerView.IIIllIIlIl.addView(root);

        return root;
    }

    @Override
    public AnimationSpec frontSideAnimation() {
        // All four animation specs share this shape and differ only in title and message, each
        // reusing the retry button text and the value 6.
        return new AnimationSpec(
                scanTexts.frontSideTitle,
                scanTexts.frontSideMessage,
                scanTexts.retryButton,
                6
        );
    }


    @Override
    public AnimationSpec backSideAnimation() {
        return new AnimationSpec(
                scanTexts.backSideTitle,
                scanTexts.backSideMessage,
                scanTexts.retryButton,
                6
        );
    }


    @Override
    public void longFlipError() {

    }

    @Override
    public AnimationSpec errorAnimation() {
        return new AnimationSpec(
                scanTexts.errorTitle,
                scanTexts.errorMessage,
                scanTexts.retryButton,
                6
        );
    }


    @Override
    public AnimationSpec timeoutAnimation() {
        return new AnimationSpec(
                scanTexts.timeoutTitle,
                scanTexts.timeoutMessage,
                scanTexts.retryButton,
                6
        );
    }


    @Override
    public void showFrontInstructions() {
        // Front side: the splash text appears with cornerBottomRight, then after 1500 ms the front
        // instructions are revealed with edgeBottom as their image.
        showInstructions(
                scanTexts.frontSideSplash,
                scanBoxOverlay.cornerBottomRight,
                scanTexts.frontSideInstructions,
                scanBoxOverlay.edgeBottom,
                1500
        );
    }

    @Override
    public long getAnimationDuration() {
        return 0L;
    }

    @Override
    public CardDetectionController createTorchController(RecognizerRunnerView recognizerRunnerView) {
        // Requires inflateView to have run so that torchButton and scanBoxOverlay are set; two of
        // the corner drawables are passed along to the controller.
        CardDetectionController torchInitializer = new CardDetectionController();
        torchInitializer.setup(torchButton, recognizerRunnerView,
                scanBoxOverlay.cornerTopRight, scanBoxOverlay.cornerTopLeft);
        return torchInitializer;
    }

    @Override
    public void onTorchStateChanged(boolean isTorchOn) {

    }

    @Override
    public void showGlareMessage(boolean show) {
        // A false argument does nothing; the text is hidden only by the timer or by reset.
        // Cancelling before each start restarts the countdown, so calls at 0 ms and 1000 ms keep
        // the text visible until 2500 ms.
        if (glareMessageView != null && show) {
            glareTimer.cancel();
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            glareMessageView.setVisibility(View.VISIBLE);
                        }
                    });
            glareTimer.start();
        }
    }

    @Override
    public void onScanEvent(ScanEvent scanEvent) {

    }


    @Override
    public void showBackInstructions() {
        // Back side: the splash uses edgeTop, and the instructions follow with edgeCenter after
        // 1000 ms, which is shorter than the front side's delay.
        showInstructions(
                scanTexts.backSideSplash,
                scanBoxOverlay.edgeTop,
                scanTexts.backSideInstructions,
                scanBoxOverlay.edgeCenter,
                1000
        );
    }

    @Override
    public void setOverlayListener(OverlayListener overlayListener) {

    }

    @Override
    public void showAllDoneAnimation() {

    }

    @Override
    public void reset() {
        // Passing null removes every pending runnable on this handler, including delayed
        // instruction reveals and glare show/hide posts. Runnables already queued on
        // cardViewHelper.handler are left alone. The glare message is hidden, as its cancelled timer
        // would have done.
        handler.removeCallbacksAndMessages(null);
        glareTimer.cancel();
        if (glareMessageView != null) {
            glareMessageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the splash text and image in the viewfinder, then after the delay
     * shows the instructions view with the given text and image.
     */
    public final void showInstructions(
            final String hideText,
            final Drawable hideImage,
            final String showText,
            final Drawable showImage,
            int delay) {

        // The instructions are hidden first, then the new text and right-hand drawable are set
        // while still invisible, so the swap is never seen; the splash fade with the inner splash
        // colour is queued on the helper's own handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                instructionsView.setVisibility(View.INVISIBLE);
                if (cardViewHelper != null) {
                    cardViewHelper.handler.post(new CardFadeRunnable(cardViewHelper, hideImage, hideText,
                            R.color.mb_viewfinder_inner_splash));
                }
                instructionsView.setText(showText);
                instructionsView.setCompoundDrawablesWithIntrinsicBounds(null, null, showImage, null);
            }
        });
        // While the delay is pending this runnable sits on the overlay handler, so reset can
        // cancel the reveal; once it has run, the reveal lives on cardViewHelper.handler inside a
        // CardDelayRunnable given 500L. Like the first post, it needs inflateView to have set
        // cardViewHelper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cardViewHelper.handler.postDelayed(new CardDelayRunnable(cardViewHelper, 500L, new Runnable() {
                    @Override
                    public void run() {
                        // The instructions become visible only when this inner runnable is run
                        // through the CardDelayRunnable.
                        if (instructionsView != null) {
                            instructionsView.setVisibility(View.VISIBLE);
                        }
                    }
                }), 0L);
            }
        }, delay);
    }

    @Override
    public void setGlarePresent(boolean glarePresent) {

    }

    @Override
    public void setAnimationDuration(int duration) {

    }

    @Override
    public void mismatchedError() {

    }

    @Override
    public void setFrontIconVisible(boolean showFrontIcon) {

    }
}
