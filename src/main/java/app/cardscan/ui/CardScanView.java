/*
 * Drives a two-sided card scan on top of BaseScanController, with scanState tracking the front (1)
 * or back (2) side. Whenever the side changes, the recognizer bundle, the overlay instructions and
 * the manual-entry timer are switched together. onSetup installs the bundle, the metadata
 * callbacks and the overlay, and inflateOverlay builds the layout into the DefaultCardOverlay that
 * uiController is cast to everywhere. Detection metadata reaches overlayManager and the overlay
 * status through createMetadataCallbacks, finishing the first side goes through scanCallback, and
 * final results go through onScanningDone to resultListener. In this class mainHandler carries
 * only the manual-entry timer, while the inherited handler carries the delayed resume after the
 * flip animation, so clearing one leaves the other.
 */
package app.cardscan.ui;

import app.runtime.DescriptorMapper;

import collect.ResultCollector;

import controller.BaseScanController;
import controller.LocalizedStrings;
import controller.ScanSessionConfig;

import controls.FlipCardAnimator;
import controls.TorchController;

import detection.DetectionLostCallback;

import firstside.FirstSideCallback;

import frame.ParcelableRecognizerResult;

import instructions.InstructionsSwitcher;
import instructions.InstructionsViews;

import layout.OverlayContainer;

import metadata.ScanMetadataCallbacks;

import mode.RecognitionModeOverlay;

import overlay.BackButtonClickListener;
import overlay.DefaultCardOverlay;
import overlay.FlipCardRunnable;
import overlay.InitialStateRunnable;
import overlay.ManualEntryClickListener;
import overlay.OverlayStrings;
import overlay.OverlayTheme;
import overlay.PassportService;
import overlay.ResumeRunnable;
import overlay.ScanStatus;
import overlay.ShowFrontSideRunnable;
import overlay.SnackbarActionHandler;

import points.PointsListener;

import scan.DetectionStatus;
import scan.OverlayCallback;
import scan.OverlayHost;

import setup.SetupContext;

import snackbar.HideSnackbarRunnable;
import snackbar.SnackbarController;

import state.CardState;

import status.DetectionStatusEvent;
import status.DetectionStatusListener;

import torch.TorchStateListener;

import visualization.OverlayManager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.llIIlIIIll_2;
import androidx.lifecycle.lIllIIlIIl_2;

import com.microblink.blinkidapp.R;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.recognition.Right;
import com.microblink.recognition.RightsManager;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.viewfinder.ScanLineViewfinder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * View that controls scanning process. It controls both scanning of front and
 * back side of the card.
 */
public class CardScanView extends BaseScanController {

    /**
     * Delay before the manual-entry button appears: 8 seconds gives 8000 ms, used only by
     * startManualEntryTimer.
     */
    public static final long INSTRUCTIONS_DELAY_MS = TimeUnit.SECONDS.toMillis( 8 );

    /**
     * Collects captured high-resolution frames across both sides; resetScan resets it, and going
     * back from the back side also clears its frames.
     */
    public ResultCollector resultCollector;
    /**
     * Supplies the recognizer bundle for each side and the final result state; the constructor
     * fills its holder and result handler from the settings.
     */
    public ScanSessionConfig sessionConfig;
    // 1 = front side, 2 = back side
    public int scanState = 1;

    /**
     * Every use casts this to DefaultCardOverlay, so passing any other CardScanListener fails with
     * a ClassCastException at the first overlay call.
     */
    public CardScanListener uiController;
    /**
     * Read throughout for manual entry, pause-after-result, high-resolution capture, style and
     * orientation.
     */
    public CardScanSettings cardScanOptions;
    /**
     * Draws detection points; it is cleared on detection loss, on a side change and on reset.
     */
    public OverlayManager overlayManager;

    /**
     * The overlay layout currently attached to the runner view; inflateOverlay replaces it and
     * onConfigurationChanged detaches it first.
     */
    public ViewGroup containerView;
    /**
     * Bound to the main looper so the manual-entry timer runs on the UI thread.
     */
    public final Handler mainHandler = new Handler( Looper.getMainLooper() );
    // Paused by pauseScanning and not resumed since.
    public boolean scanningPaused = false;
    // Resumes scanning once the flip animation has played.
    public final Runnable flipResume = new Runnable() {
        // Kept as one instance so handler.removeCallbacks(flipResume) can cancel exactly this
        // pending resume.
        @Override
        public void run() {
            resumeScanning();
        }
    };

    public CardScanView( CardScanSettings bundle,
                         OverlayHost host,
                         CardScanListener uiController ) {
        super( host );
        this.resultCollector = new ResultCollector();
        this.sessionConfig = new ScanSessionConfig();
        this.uiController = uiController;
        this.cardScanOptions = bundle;
        // The same holder backs getRecognizerBundle and getResultState, so both sides and the
        // final result share one recognizer state.
        ScanSessionConfig sessionConfig = this.sessionConfig;
        sessionConfig.recognizerHolder = bundle.recognizerHolder;
        sessionConfig.resultHandler = bundle.resultHandler;
        // The overlay manager type is chosen from overlayKind, not built directly here.
        this.overlayManager = DescriptorMapper.mapKindToType( bundle.overlayKind );
    }

    public final void updateSideInstructions() {
        // Front side: only the front-side instructions are posted to the overlay UI handler, and
        // scanning is left as it is.
        if( scanState == 1 ) {
            DefaultCardOverlay overlayView = ( DefaultCardOverlay ) this.uiController;
            overlayView.uiHandler.post( new ShowFrontSideRunnable( overlayView ) );
        } else {
            // Back side: scanning stops so the back of the card is not read while the flip
            // animation plays; flipResume restarts it 2300 ms later.
            pauseScanning();
            DefaultCardOverlay overlayView = ( DefaultCardOverlay ) this.uiController;
            overlayView.uiHandler.post( new FlipCardRunnable( overlayView ) );
            // This goes on the base handler, not mainHandler, so the manual-entry timer reset does
            // not cancel the pending resume; clearCallbacks and manual entry do.
            handler.postDelayed( flipResume, 2_300 );
        }
    }

    @Override
    public void pauseScanning() {
        // Set before the base pause so onConfigurationChanged can tell whether scanning was
        // already paused; a PassportService runnable is then posted to the overlay.
        scanningPaused = true;
        super.pauseScanning();
        DefaultCardOverlay overlayView = ( DefaultCardOverlay ) this.uiController;
        overlayView.uiHandler.post( new PassportService( overlayView ) );
    }

    @Override
    public void resumeScanning() {
        // Cleared so a later configuration change resumes scanning again.
        scanningPaused = false;
        super.resumeScanning();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        // Scanning stays paused while the overlay is rebuilt for the new orientation and resumes
        // only after the new container is attached, and only if it was not paused before.
        boolean wasPaused = scanningPaused;
        pauseScanning();
        // The new orientation goes to overlayManager before reinflating, so the drawn points
        // follow the rotated layout.
        int orientation = recognizerRunnerView.getHostScreenOrientation();
        this.overlayManager.setOrientation( orientation );
        // remove current container view from its parent
        for( int i = 0; i < recognizerRunnerView.getChildCount(); i++ ) {
            View child = recognizerRunnerView.getChildAt( i );
            if( child instanceof OverlayContainer ) {
                OverlayContainer viewLayout = ( OverlayContainer ) child;
                viewLayout.removeView( containerView );
                break;
            }
        }
        inflateOverlay();
        // Requests insets again so the top buttons' fitsSystemWindows setting takes effect on the
        // new layout.
        containerView.requestApplyInsets();
        if( !wasPaused ) {
            resumeScanning();
        }
    }

    @Override
    public void resetScan() {
        // Recognizer state is reset only when a holder exists; results are reset whatever the
        // side.
        if( sessionConfig.recognizerHolder != null ) {
            sessionConfig.recognizerHolder.reset();
        }
        this.resultCollector.reset();
        overlayManager.clear();
        // From the back side everything returns to the front: for example, after the first side
        // was scanned, a reset drops the captured front frame and loads the side-1 bundle through
        // llllIllllI before showing the front instructions.
        if( scanState == 2 ) {
            // go back to the front side
            this.scanState = 1;
            this.resultCollector.frames.clear();
            this.overlayManager.clear();
            this.recognizerRunnerView.llllIllllI( sessionConfig.getRecognizerBundle( scanState ) );
            updateSideInstructions();
        } else {
            updateSideInstructions();
        }
        // Restarts the 8 s manual-entry countdown, replacing any pending one.
        startManualEntryTimer();
    }

    @Override
    public void onSetup( SetupContext setupContext ) {
        super.onSetup( setupContext );
        // Installs the bundle for the current scanState, which is 1 unless a side change has
        // happened before setup.
        this.recognizerRunnerView.setRecognizerBundle( sessionConfig.getRecognizerBundle( scanState ) );
        this.recognizerRunnerView.setHighResFrameCaptureEnabled( cardScanOptions.highResFrameCaptureEnabled );
        cardScanOptions.viewConfigurator.configure( this.recognizerRunnerView );
        // The same callbacks object goes to the runner view and to overlayManager.createView, so
        // both react to the same detection events.
        ScanMetadataCallbacks results = createMetadataCallbacks();
        this.recognizerRunnerView.setMetadataCallbacks( results );

        View view = this.overlayManager.createView( this.recognizerRunnerView, results );
        // The manager may produce no view; only a non-null one is added to IIIllIIlIl.
        if( view != null ) {
            this.recognizerRunnerView.IIIllIIlIl.addView( view );
        }
        inflateOverlay();
        startManualEntryTimer();
    }

    @Override
    public void clearCallbacks() {
        // Removes every pending message on mainHandler, which here is only the manual-entry timer,
        // and the pending flip resume.
        this.mainHandler.removeCallbacksAndMessages( null );
        handler.removeCallbacks( flipResume );
    }

    public final void startManualEntryTimer() {
        // With manual entry disabled, the button is hidden and no timer is scheduled at all.
        if( !cardScanOptions.manualEntryEnabled ) {
            DefaultCardOverlay overlayView = ( DefaultCardOverlay ) this.uiController;
            overlayView.manualEntryButton.setVisibility( View.GONE );
            overlayView.manualEntryShown = false;
            return;
        }
        // Removing every pending mainHandler message first means repeated calls restart the
        // countdown rather than stacking timers.
        mainHandler.removeCallbacksAndMessages( null );
        mainHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                CardScanListener listener = uiController;
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // The pending flip resume is cancelled first so it cannot restart scanning
                        // after this pause; the result is then reported as UNSUCCESSFUL, and
                        // scanning resumes only if pauseAfterResult is off.
                        handler.removeCallbacks( flipResume );
                        pauseScanning();
                        resultListener.onScanResult( CardState.UNSUCCESSFUL );
                        if( !cardScanOptions.pauseAfterResult ) {
                            resumeScanning();
                        }
                    }
                };
                DefaultCardOverlay overlayView = ( DefaultCardOverlay ) listener;
                // Only when the button is not already visible, so a second timer firing does not
                // rebuild or re-register the listener.
                if( overlayView.manualEntryButton.getVisibility() != View.VISIBLE ) {
                    overlayView.manualEntryShown = true;
                    overlayView.showManualEntry();
                    ManualEntryClickListener manualEntryListener = new ManualEntryClickListener( overlayView, clickListener );
                    overlayView.manualEntryButton.setOnClickListener( manualEntryListener );
                    overlayView.manualEntryClickListener = manualEntryListener;
                }
            }
        }, INSTRUCTIONS_DELAY_MS );
    }

    @Override
    public void hideManualEntry() {
        // Hides the button and cancels the pending timer, so it does not reappear until
        // startManualEntryTimer runs again.
        DefaultCardOverlay overlayView = ( DefaultCardOverlay ) this.uiController;
        overlayView.manualEntryButton.setVisibility( View.GONE );
        overlayView.manualEntryShown = false;
        mainHandler.removeCallbacksAndMessages( null );
    }

    @Override
    public int getStyle() {
        return cardScanOptions.style;
    }

    /**
     * Builds a new CardScanLayout on every call and rebinds all overlay fields to its views, so
     * references from an earlier layout are replaced.
     */
    public final void inflateOverlay() {
        CardScanListener listener = uiController;
        llIIlIIIll_2 activity = activityProvider.getActivity();
        DefaultCardOverlay overlayView = ( DefaultCardOverlay ) listener;
        overlayView.context = activity;
        // Default strings are loaded only when none are set, so strings supplied earlier survive
        // reinflation; the snackbar text is passed as null here.
        if( overlayView.strings == null ) {
            LocalizedStrings defaults = new OverlayStrings.Defaults( activity );
            String frontSideInstructions = ( String ) ( ( Map ) defaults.stringMap ).get( OverlayStrings.Defaults.Key.FRONT_SIDE_INSTRUCTIONS );
            String flipCardInstructions = ( String ) ( ( Map ) defaults.stringMap ).get( OverlayStrings.Defaults.Key.FLIP_CARD_INSTRUCTIONS );
            String glareMessage = ( String ) ( ( Map ) defaults.stringMap ).get( OverlayStrings.Defaults.Key.GLARE_MESSAGE );
            String manualEntryMessage = ( String ) ( ( Map ) defaults.stringMap ).get( OverlayStrings.Defaults.Key.MANUAL_ENTRY_MESSAGE );
            overlayView.strings = new OverlayStrings( frontSideInstructions, flipCardInstructions, glareMessage, manualEntryMessage, null );
        }
        int styleResId = overlayView.styleResId;
        // The theme is rebuilt on each call from the current activity and styleResId.
        overlayView.theme = new OverlayTheme( activity, styleResId );
        Context context = overlayView.context;
        CardScanLayout scanLayout = new CardScanLayout( context );
        TextSwitcher switcher = ( TextSwitcher ) scanLayout.findViewById( R.id.scanInstructionsTv );
        int textAppearance = overlayView.theme.instructionsTextAppearance;
        InstructionsViews.TextFactory textFactory = new InstructionsViews.TextFactory( textAppearance );
        ( overlayView.instructionsSwitcher = new InstructionsSwitcher( switcher, textFactory, R.anim.mb_blinkcard_instructions_right_out,
                R.anim.mb_blinkcard_instructions_left_in ) ).setEnabled( true );
        InstructionsSwitcher instructionsSwitcher = overlayView.instructionsSwitcher;
        // With instant set and a zero start offset on the in-animation, the first instruction text
        // appears without an animation delay.
        instructionsSwitcher.instant = true;
        instructionsSwitcher.inAnimation.setStartOffset( 0L );
        View flipCardView = scanLayout.findViewById( R.id.flipCardView );
        overlayView.flipCardAnimator = new FlipCardAnimator( flipCardView );
        overlayView.viewfinder = ( ScanLineViewfinder ) scanLayout.findViewById( R.id.scan_frame_layout );
        // The ad view is made visible unless both RightsManager checks pass.
        if( !RightsManager.llIIIlllll() || !RightsManager.IllIIIIllI( Right.ALLOW_REMOVE_PRODUCTION_OVERLAY ) ) {
            scanLayout.setMicroblinkAdVisibility( View.VISIBLE );
        }
        ScanLineViewfinder viewfinder = overlayView.viewfinder;
        overlayView.viewfinderController = new lIllIIlIIl_2( viewfinder, 9 );
        // The top buttons container fits system windows only when the top buttons are shown.
        scanLayout.findViewById( R.id.top_buttons_container ).setFitsSystemWindows( overlayView.showTopButtons );
        ImageView backButton = ( ImageView ) scanLayout.findViewById( R.id.defaultBackButton );
        if( !overlayView.showTopButtons ) {
            backButton.setVisibility( View.GONE );
        } else {
            backButton.setImageDrawable( overlayView.theme.backIcon );
            backButton.setVisibility( View.VISIBLE );
            backButton.setOnClickListener( new BackButtonClickListener( overlayView, activity ) );
        }
        ImageView torchButton = ( ImageView ) scanLayout.findViewById( R.id.defaultTorchButton );
        overlayView.torchButton = torchButton;
        // When top buttons are hidden, the overlay's torch button reference becomes null, and that
        // null is what TorchController.setup receives below.
        if( !overlayView.showTopButtons ) {
            torchButton.setVisibility( View.GONE );
            overlayView.torchButton = null;
        } else {
            torchButton.setVisibility( View.VISIBLE );
        }
        View toolbarSpace = scanLayout.findViewById( R.id.toolbarSpace );
        // The toolbar spacer is null-checked and shown only when the top buttons are hidden,
        // taking their place.
        if( toolbarSpace != null ) {
            toolbarSpace.setVisibility( !overlayView.showTopButtons ? View.VISIBLE : View.GONE );
        }
        ( overlayView.manualEntryButton = ( TextView ) scanLayout.findViewById( R.id.manual_entry ) ).setText( overlayView.strings.manualEntryText );
        ViewSwitcher snackbarSwitcher = ( ViewSwitcher ) scanLayout.findViewById( R.id.snackbarViewSwitcher );
        String snackbarText = overlayView.strings.snackbarText;
        Drawable snackbarIcon = overlayView.theme.snackbarIcon;
        SnackbarActionHandler actionHandler = new SnackbarActionHandler( overlayView );
        overlayView.snackbar = new SnackbarController( snackbarSwitcher, snackbarText, snackbarIcon, actionHandler );
        // The initial overlay state is posted, so it runs after this method returns on the overlay
        // UI handler.
        overlayView.uiHandler.post( new InitialStateRunnable( overlayView ) );
        // containerView must be assigned before the mode overlay is installed into it and before
        // it is attached.
        containerView = scanLayout;
        // Any recognition mode other than RECOGNITION gets a RecognitionModeOverlay with its own
        // fresh metadata callbacks.
        if( sessionConfig.recognizerHolder.recognitionMode
                != com.microblink.entities.recognizers.llIIlIlIIl_2.IlIllIlIIl_2.RECOGNITION ) {
            new RecognitionModeOverlay().install( activityProvider.getActivity(), containerView, createMetadataCallbacks() );
        }
        recognizerRunnerView.lIllIIlIIl( containerView, false );

        CardScanListener torchListener = uiController;
        RecognizerRunnerView runnerView = recognizerRunnerView;
        DefaultCardOverlay torchOverlay = ( DefaultCardOverlay ) torchListener;
        // Each inflation creates a new TorchController and replaces the inherited one, bound to
        // the new button and icons.
        TorchController torchController = new TorchController();
        ImageView overlayTorchButton = torchOverlay.torchButton;
        OverlayTheme theme = torchOverlay.theme;
        torchController.setup( overlayTorchButton, runnerView, theme.torchOnIcon, theme.torchOffIcon );
        this.torchController = torchController;
        torchController.torchStateListener = new TorchStateListener() {
            @Override
            public void onTorchStateChanged( boolean torchOn ) {
                DefaultCardOverlay stateOverlay = ( DefaultCardOverlay ) uiController;
                // The snackbar shows only when the torch is on and snackbars are enabled;
                // otherwise its pending hide is cancelled and an immediate hide is posted.
                if( torchOn && stateOverlay.snackbarEnabled ) {
                    stateOverlay.snackbar.show();
                } else {
                    SnackbarController snackbar = stateOverlay.snackbar;
                    snackbar.viewSwitcher.removeCallbacks( snackbar.hideRunnable );
                    snackbar.isShowing = false;
                    snackbar.viewSwitcher.post( new HideSnackbarRunnable( snackbar ) );
                }
            }

            @Override
            public void onTorchSupportChanged( boolean supported ) {}
        };
    }

    public final FirstSideCallback scanCallback = new FirstSideCallback() {

        // The order matters: after the sound, scanState becomes 2 so getRecognizerBundle returns
        // the back-side bundle, and updateSideInstructions then pauses and schedules the 2300 ms
        // resume before the manual-entry timer restarts.
        public final void startScanFlow() {
            soundNotification.play();
            scanState = 2;
            recognizerRunnerView.llllIllllI( sessionConfig.getRecognizerBundle( scanState ) );
            overlayManager.clear();
            updateSideInstructions();
            recognizerRunnerView.IIlIIlIllI( false );
            startManualEntryTimer();
        }

        @Override
        public void onFirstSideScanned() {
            // IlIlIIllll is called before any capture, for both capture modes.
            recognizerRunnerView.IlIlIIllll();
            // With high-resolution capture, the side switch waits for the frame callback, so the
            // front frame is stored before the back side starts.
            if( cardScanOptions.highResFrameCaptureEnabled ) {
                recognizerRunnerView.IIIllIlIIl( new OverlayCallback() {
                    @Override
                    public void onFrameCaptured( ParcelableRecognizerResult frame ) {
                        resultCollector.frames.add( frame );
                        startScanFlow();
                    }
                } );
            } else {
                startScanFlow();
            }
        }
    };

    /**
     * Each call builds a new callbacks object; the listeners read uiController, overlayManager and
     * the runner view when events arrive, not when they are built.
     */
    public final ScanMetadataCallbacks createMetadataCallbacks() {
        ScanMetadataCallbacks callbacks = new ScanMetadataCallbacks();
        callbacks.detectionLostCallback = new DetectionLostCallback() {
            @Override
            public void onDetectionLost() {
                overlayManager.clear();
            }
        };
        callbacks.pointsListener = new PointsListener() {
            @Override
            public void onPointsDetection( DisplayablePointsDetection displayablePointsDetection ) {
                RectF visiblePartOfCamera = null;
                // The visible camera area is passed only when IIIIlIllIl reports true; otherwise
                // showPoints receives null.
                if( recognizerRunnerView.IIIIlIllIl() ) {
                    visiblePartOfCamera = recognizerRunnerView.getVisiblePart();
                }
                overlayManager.showPoints( displayablePointsDetection, visiblePartOfCamera );
            }
        };
        callbacks.detectionStatusListener = new DetectionStatusListener() {
            @Override
            public void onDetectionStatus( DetectionStatusEvent cardDetectionStatus ) {
                CardScanListener listener = uiController;
                DetectionStatus status = cardDetectionStatus.status;
                DefaultCardOverlay overlayView = ( DefaultCardOverlay ) listener;
                ScanStatus scanStatus = overlayView.currentStatus;
                int ordinal = status.ordinal();
                // map the detection status to the status shown on the overlay;
                // other statuses keep the current one
                if( ordinal == 1 || ordinal == 3 ) {
                    scanStatus = ScanStatus.SCANNING;
                } else if( ordinal == 2 ) {
                    scanStatus = ScanStatus.ERROR_MOVE_CLOSER;
                } else if( ordinal == 4 || ordinal == 6 || ordinal == 7 ) {
                    scanStatus = ScanStatus.ERROR_MOVE_FARTHER;
                }
                overlayView.setScanStatus( scanStatus );
            }
        };
        // The shared scanCallback instance ensures every callbacks object drives the same side
        // switch.
        callbacks.firstSideCallback = scanCallback;
        callbacks.additionalCallbacks = cardScanOptions.additionalCallbacks;
        return callbacks;
    }

    @Override
    public boolean isScanningFrontSide() {
        // True only while scanState is 1, the front side.
        return scanState == 1;
    }

    @Override
    public void onScanningDone( CardState cardState ) {
        // UNSUCCESSFUL states are ignored here; the manual-entry click reports UNSUCCESSFUL
        // straight to resultListener instead.
        if( cardState == CardState.UNSUCCESSFUL ) {
            return;
        }
        // Scanning is paused before the sound and any frame capture, so no further results arrive
        // meanwhile.
        pauseScanning();
        soundNotification.play();
        if( cardScanOptions.highResFrameCaptureEnabled ) {
            recognizerRunnerView.IIIllIlIIl( new OverlayCallback() {
                @Override
                public void onFrameCaptured( ParcelableRecognizerResult frame ) {
                    resultCollector.frames.add( frame );
                    // The reported state comes from sessionConfig.getResultState, not from the
                    // cardState passed in.
                    CardState state = sessionConfig.getResultState();
                    resultListener.onScanResult( state );
                    if( !cardScanOptions.pauseAfterResult ) {
                        resumeScanning();
                    }
                }
            } );
        } else {
            cardState = sessionConfig.getResultState();
            resultListener.onScanResult( cardState );
            if( !cardScanOptions.pauseAfterResult ) {
                resumeScanning();
            }
        }
    }

    @Override
    public int getOrientation() {
        return cardScanOptions.orientation;
    }

    @Override
    public void onRestoreInstanceState( Bundle bundle ) {
        // Restores recognizer state only when a holder exists, then restores the collector.
        if( sessionConfig.recognizerHolder != null ) {
            sessionConfig.recognizerHolder.restore();
        }
        resultCollector.restore();
    }

    @Override
    public void onRecognitionFailed( CardState cardState ) {
        // Each recognizer in the runner's bundle is checked; a SuccessFrameGrabberRecognizer is
        // unwrapped to its lllIIlIIlI recognizer first.
        for( Recognizer<Recognizer.Result> recognizer : this.recognizerRunnerView.getRecognizerBundle().IlIlIlIIlI ) {
            if( ( Object ) recognizer instanceof SuccessFrameGrabberRecognizer ) {
                recognizer = ( Recognizer<Recognizer.Result> ) ( ( SuccessFrameGrabberRecognizer ) ( Object ) recognizer ).lllIIlIIlI;
            }
            int errorReason;
            if( ( Object ) recognizer instanceof BlinkCardRecognizer ) {
                BlinkCardRecognizer blinkCardRecognizer = ( BlinkCardRecognizer ) ( Object ) recognizer;
                errorReason = blinkCardRecognizer.lIllIIlIIl.IIlIIIllIl();
            } else {
                // Recognizers other than BlinkCardRecognizer count as reason 0, which leaves the
                // overlay status unchanged.
                errorReason = 0;
            }
            DefaultCardOverlay overlayView = ( DefaultCardOverlay ) uiController;
            // error reason 6: the card is not fully visible
            if( errorReason == 6 ) {
                overlayView.setScanStatus( ScanStatus.ERROR_CARD_NOT_FULLY_VISIBLE );
            }
        }
    }

    @Override
    public void resumeScanning() {
        // After the base resume, a ResumeRunnable is posted to the overlay UI handler, so the
        // overlay updates asynchronously.
        super.resumeScanning();
        DefaultCardOverlay overlayView = ( DefaultCardOverlay ) this.uiController;
        overlayView.uiHandler.post( new ResumeRunnable( overlayView ) );
    }
}
