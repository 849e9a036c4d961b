/*
 * Builds and drives a document-capture overlay on top of the recognizer view, keeping all UI
 * pieces in one shared NfcReader state object that every method casts overlayState to. initOverlay
 * must run first: it inflates the layout, wires buttons, the text animator, the flash view and
 * card-flip callbacks, installs the base recognizer, and posts a start-capture task. When a
 * non-UNSUCCESSFUL status arrives, onRecognitionStatus hands a listener to the recognizer view,
 * and each result it receives is run through the cloned recognizer using the shared
 * RecognitionController, which it initializes on first use. A successful run stores the result,
 * notifies the listener through a posted completion and restarts capture, while releaseResources
 * tears the controller and pending handler work back down.
 */
package sydevio.overlay;

import app.runtime.Logger;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.Toast;

import com.microblink.blinkidapp.R;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizer;
import com.microblink.fragment.overlay.components.feedback.view.SuccessFlashView;
import com.microblink.fragment.overlay.sydevio.detectionui.capture.CaptureButtonView;
import com.microblink.hardware.MicroblinkDeviceManager;
import com.microblink.image.Image;
import com.microblink.licence.exception.InvalidLicenceKeyException;
import com.microblink.recognition.FrameAnalyzers;
import com.microblink.recognition.NativeRecognizerWrapper;
import com.microblink.recognition.Right;
import com.microblink.recognition.RightsManager;
import com.microblink.settings.NativeLibraryInfo;

import java.util.Map;

import captureui.BackClickListener;
import captureui.CaptureClickListener;
import captureui.CompletionRunnable;
import captureui.FlipEndRunnable;
import captureui.FlipStartRunnable;
import captureui.NfcReader;
import captureui.OverlayTheme;
import captureui.ScanTextSet;
import captureui.StartCaptureRunnable;
import captureui.TorchClickListener;
import listener.PartialResultListener;
import listener.RecognitionListener;
import frame.ParcelableRecognizerResult;
import metadata.MetadataListener;
import callbacks.MetadataCallbacks;
import cardflip.CardFlipListener;
import capturebutton.CaptureButtonController;
import config.OverlayConfig;
import runner.RecognitionController;
import runner.RecognizerCallback;
import status.RecognitionStatus;
import device.DeviceInfo;
import textanimation.InstructionTextAnimator;
import textanimation.TextAnimations;
import flip.ClosableKt;
import overlaybase.CaptureOverlayBase;
import overlaybase.LocalizedStrings;

public class SydeVioOverlay extends CaptureOverlayBase implements OverlayCallbacks {

    /**
     * Supplies the base recognizer, camera view, metadata listener, overlay mode and current step,
     * and its captureInfo holds the most recent result.
     */
    public PassportService captureSession;
    /**
     * Base recognizer: it is the only entry in the bundle installed on the view in initOverlay,
     * and it receives lllIIIlIlI(activeRecognizer) after each successful single-frame run.
     */
    public DocumentCaptureRecognizer recognizer;
    /**
     * Clone of the base recognizer, taken once in the constructor and given 0.1F through
     * llIlIlIlIl; every bundle built in onRecognitionStatus wraps this instance.
     */
    public DocumentCaptureRecognizer activeRecognizer;
    /**
     * Declared as ScanTexts but always used as NfcReader, so any other implementation fails with
     * ClassCastException in the constructor.
     */
    public ScanTexts overlayState;
    public RecognitionController recognitionController;
    /**
     * Becomes true whenever setOverlayState gets a value other than 1, and restartCapture resets
     * it to false.
     */
    public boolean captureStarted = false;

    /**
     * The reader gets its back-reference to this overlay before any other setup, so runnables
     * posted later through the reader can reach the overlay.
     */
    public SydeVioOverlay(PassportService passportService, RecognitionListener listener, ScanTexts overlayState) {
        super(listener);
        this.overlayState = overlayState;
        ((NfcReader) this.overlayState).overlay = this;
        captureSession = passportService;
        recognizer = captureSession.captureInfo.baseRecognizer;
        activeRecognizer = recognizer.clone();
        activeRecognizer.llIlIlIlIl(0.1F);
        // The controller is a shared singleton, so its state (1 before initialization, 2 after) is
        // seen by every overlay using it.
        recognitionController = RecognitionController.INSTANCE;
    }

    /**
     * newConfig is ignored; the flipper reads the configuration from the host's resources instead,
     * and it exists only after initOverlay has run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ((NfcReader) overlayState).flipper.onConfigurationChanged(recognizerView, host.getResources().getConfiguration());
    }

    @Override
    public void onPause() {
        captureSession.captureInfo.pause();
    }

    @Override
    public void initOverlay(OverlayConfig overlayConfig) {
        // The base class setup runs before any of the view wiring below.
        super.initOverlay(overlayConfig);

        recognizerView.setHighResFrameCaptureEnabled(true);
        captureSession.cameraView.attach(recognizerView);

        // Frame and card-face metadata callbacks are always installed, while the recognizer
        // metadata listener is copied only when the capture session provides one.
        MetadataCallbacks callbacks = new MetadataCallbacks();
        callbacks.frameMetadataCallback = new OverlayMetadata(this);

        callbacks.cardFaceMetadataCallback = new CardState(this);
        MetadataListener metadataListener = captureSession.metadataListener;
        if (metadataListener != null) {
            callbacks.recognizerMetadataListener = metadataListener;
        }

        recognizerView.setMetadataCallbacks(callbacks);
        recognizerView.setAnimateRotation(true);

        Context context = getContext();

        NfcReader reader = (NfcReader) overlayState;
        // Default texts are loaded only when the caller supplied none, so custom texts set before
        // initOverlay are kept.
        if (reader.texts == null) {
            LocalizedStrings defaultStrings = new ScanTextSet.DefaultStrings(context);
            // The strings are read through a raw Map, so a missing key yields a null text that
            // showText later receives.
            String searchingText = (String) ((Map) defaultStrings.strings).get(ScanTextSet.DefaultStrings.Key.ACTION_SEARCHING_DOCUMENT);
            String moveCloserText = (String) ((Map) defaultStrings.strings).get(ScanTextSet.DefaultStrings.Key.ACTION_MOVE_CLOSER);
            String processingText = (String) ((Map) defaultStrings.strings).get(ScanTextSet.DefaultStrings.Key.ACTION_PROCESSING);
            reader.texts = new ScanTextSet(searchingText, moveCloserText, processingText, null);
        }
        // The theme is rebuilt on every init and must exist before the buttons, text switcher,
        // flash view and flipper below read its drawables, colors and configs.
        reader.theme = new OverlayTheme(context, reader.themeStyle);
        // Inflated without attaching, so no part of the layout is visible until it is added to the
        // view near the end of this method.
        View overlay = LayoutInflater.from(context).inflate(R.layout.mb_overlay_document_capture, recognizerView, false);

        reader.torchButton = (ImageButton) overlay.findViewById(R.id.defaultTorchButton);
        reader.torchButton.setOnClickListener(new TorchClickListener(reader));

        ImageButton backButton = reader.backButton = (ImageButton) overlay.findViewById(R.id.defaultBackButton);
        // Without a back button the whole topButtonsContainer is hidden, not just the back button
        // itself.
        if (!reader.showBackButton) {
            overlay.findViewById(R.id.topButtonsContainer).setVisibility(View.GONE);
        } else {
            backButton.setImageDrawable(reader.theme.backDrawable);
            reader.backButton.setOnClickListener(new BackClickListener(reader));
        }

        CaptureButtonView captureButton = (CaptureButtonView) overlay.findViewById(R.id.captureButton);
        reader.captureButton = captureButton;

        captureButton.setOnClickListener(new CaptureClickListener(reader));

        reader.captureController = new CaptureButtonController(reader.captureButton);

        TextSwitcher statusTextSwitcher = (TextSwitcher) overlay.findViewById(R.id.statusTextSwitcher);
        statusTextSwitcher.setBackground(reader.theme.switcherBackground);

        TextAnimations.Config config = new TextAnimations.Config(reader.theme.textAnimationStyle);
        // The text animator must be in place before setOverlayState is called at the end of this
        // method, since every state change goes through it.
        reader.textAnimator = new InstructionTextAnimator(statusTextSwitcher, config, R.anim.mb_hide_text, R.anim.mb_show_text);

        SuccessFlashView flashView = ((SuccessFlashView) overlay.findViewById(R.id.successFlashView));
        reader.flashView = flashView;
        flashView.setup(reader.theme.flashColor);

        // The flipper is created here, so onConfigurationChanged and clearOverlayUi need
        // initOverlay to have run first.
        reader.flipper = ClosableKt.createFlipper(recognizerView, reader.theme.flipViewConfig);
        recognizerView.IIIllIIlIl.addView(overlay);

        flipController.attach(null, recognizerView);
        // Both flip callbacks do nothing unless the back button is shown; otherwise they post to
        // the reader's handler rather than touching views on the calling thread.
        flipController.flipListener =
                new CardFlipListener() {
                    @Override
                    public void onFlipStart(boolean hasMoreSides) {
                        NfcReader flipReader = (NfcReader) overlayState;
                        if (flipReader.showBackButton) {
                            flipReader.handler.post(new FlipStartRunnable(flipReader, hasMoreSides));
                        }
                    }

                    @Override
                    public void onFlipEnd(boolean hasMoreSides) {
                        NfcReader flipReader = (NfcReader) overlayState;
                        if (flipReader.showBackButton) {
                            flipReader.handler.post(new FlipEndRunnable(flipReader, hasMoreSides));
                        }
                    }
                };
        // The view's bundle holds only the base recognizer; the cloned one is used solely for the
        // single-image runs in onRecognitionStatus.
        Recognizer[] recognizers = {recognizer};
        recognizerView.setRecognizerBundle(new com.microblink.entities.recognizers.llIIlIlIIl_2(recognizers));
        // The searching text is shown right away, and the start of capture is deferred to the
        // reader's handler.
        setOverlayState(1);
        NfcReader startReader = (NfcReader) overlayState;
        startReader.handler.post(new StartCaptureRunnable(startReader));
    }

    @Override
    public void releaseResources() {
        // All teardown happens under the controller's lock and only when its state is not 1, so
        // calling this twice or before initialization leaves the controller untouched.
        RecognitionController controller = recognitionController;
        synchronized (controller) {
            if (controller.state != 1) {
                // The session is paused before the native wrapper and analyzers are dropped, and
                // then gets a fresh MetadataCallbacks so none of the old callbacks are kept.
                controller.recognitionSession.setPaused(true);
                controller.nativeWrapper.IlllIIIllI();
                // Setting state back to 1 lets the next call to onRecognitionStatus initialize the
                // controller again.
                controller.state = 1;
                controller.nativeWrapper = null;
                controller.recognizerBundle = null;
                controller.resultListener = null;
                controller.callback = null;
                controller.metadataCallbacks = new MetadataCallbacks();
                controller.frameAnalyzers.llIIlIlIIl();
                controller.frameAnalyzers = null;
                controller.context = null;
                controller.recognitionSession.setMetadataCallbacks(controller.metadataCallbacks);
            }
        }
        NfcReader reader = (NfcReader) overlayState;
        // The flash animation is cancelled and both of its float fields are zeroed.
        SuccessFlashView.llIIlIlIIl_2 flashAnimation = reader.flashView.lIlllIlIlI;
        flashAnimation.IllIIIllII.cancel();
        flashAnimation.llIIlIlIIl = 0.0F;
        flashAnimation.IlIllIlIIl = 0.0F;
        // A null token removes every pending runnable and message on the reader's handler,
        // including queued start-capture, completion and flip tasks.
        reader.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isCaptureEnabled() {
        return true;
    }

    @Override
    public int getOverlayMode() {
        return captureSession.mode;
    }

    /**
     * Capture always stops, but only restarts when recognizerView.llIlIlIlIl() returns false; in
     * that case the searching text is shown and captureStarted is reset before the start task is
     * posted.
     */
    public void restartCapture() {
        stopCapture();
        if (!recognizerView.llIlIlIlIl()) {
            captureStarted = false;
            setOverlayState(1);
            NfcReader reader = (NfcReader) overlayState;
            reader.handler.post(new StartCaptureRunnable(reader));
        }
    }

    @Override
    public void onRecognitionStatus(RecognitionStatus status) {
        // An UNSUCCESSFUL status is dropped completely: feedback stays visible and the overlay
        // state does not change.
        if (status == RecognitionStatus.UNSUCCESSFUL) {
            return;
        }

        hideFeedback();

        // State 3 shows the processing text and sets captureStarted to true.
        setOverlayState(3);

        recognizerView.IIIllIlIIl(new PartialResultListener() {
            @Override
            public void onPartialResult(final ParcelableRecognizerResult result) {
                // Receives the outcome of running the cloned recognizer on this one image.
                RecognitionListener scanListener = new RecognitionListener() {
                    @Override
                    public void onRecognitionStatus(RecognitionStatus innerStatus) {
                        if (innerStatus == RecognitionStatus.SUCCESSFUL) {
                            // On success, the base recognizer is given the clone's outcome, and
                            // the image's outer result, not a new one, is stored on the session.
                            recognizer.lllIIIlIlI(activeRecognizer);
                            captureSession.captureInfo.lastResult = result;
                            metadataCallbacks.reset();
                            NfcReader reader = (NfcReader) overlayState;
                            // The listener is notified and capture restarts only after the
                            // completion task posted to the reader's handler runs.
                            reader.handler.post(new CompletionRunnable(reader, new Completion() {
                                @Override
                                public void onComplete() {
                                    listener.onRecognitionStatus(innerStatus);
                                    restartCapture();
                                }
                            }));
                        } else {
                            // Any other inner status stops capture without notifying the listener
                            // or restarting.
                            stopCapture();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable);
                    }
                };
                // A new bundle wrapping the clone is built for every image.
                com.microblink.entities.recognizers.llIIlIlIIl_2 bundle = new com.microblink.entities.recognizers.llIIlIlIIl_2(activeRecognizer);
                Image image = result.getImage();
                NativeRecognizerWrapper nativeWrapper = recognitionController.nativeWrapper;
                if (nativeWrapper != null) {
                    nativeWrapper.lllIIlIIlI(true);
                }
                RecognitionController currentController = recognitionController;
                int controllerState;
                // The state is only read under the lock here; the initialization block below
                // checks it again under the lock and throws IllegalStateException if another
                // thread initialized the controller in between.
                synchronized (currentController) {
                    controllerState = currentController.state;
                }
                if (controllerState == 1) {
                    // Recognizer is not initialized yet: set it up before processing the frame
                    RecognitionController controller = recognitionController;
                    Context context = SydeVioOverlay.this.getContext();
                    RecognizerCallback callback = new RecognizerCallback() {};
                    synchronized (controller) {
                        if (controller.state != 1) {
                            throw new IllegalStateException("Cannot initialize already initialized recognizer!");
                        }
                        if (context == null) {
                            throw new NullPointerException("Context cannot be null");
                        }
                        Recognizer<Recognizer.Result>[] recognizers = bundle.IlIlIlIIlI;
                        if (recognizers == null || recognizers.length == 0) {
                            throw new NullPointerException("RecognizerRunner recognizer array inside RecognizerBundle cannot be null nor empty!");
                        }
                        // When protection is enabled and the custom-UI right is missing, this logs
                        // and throws InvalidLicenceKeyException, and the state stays 1.
                        if (NativeLibraryInfo.isProtectionEnabled() && !RightsManager.IllIIIIllI(Right.ALLOW_CUSTOM_UI)) {
                            Logger.error(controller,
                                    "Direct API requires license key that allows creation of custom UI!");
                            throw new InvalidLicenceKeyException("Direct API requires license key that allows creation of custom UI!");
                        }
                        controller.recognizerBundle = bundle;
                        controller.callback = callback;
                        controller.nativeWrapper = NativeRecognizerWrapper.INSTANCE;
                        controller.context = context;
                        controller.deviceManager = MicroblinkDeviceManager.IlIllIlIIl(context);
                        DeviceInfo deviceInfo;
                        // Without device info the analyzers use a scale factor of 1.0.
                        controller.frameAnalyzers = new FrameAnalyzers(controller.recognizerBundle,
                                (deviceInfo = controller.deviceManager.llIIlIlIIl()) != null ? deviceInfo.scaleFactor : 1.0);
                        if (NativeLibraryInfo.isProtectionEnabled()
                                && !RightsManager.IllIIIIllI(Right.ALLOW_REMOVE_DEMO_OVERLAY)) {
                            Toast.makeText(controller.context, "Powered by Microblink SDK", Toast.LENGTH_LONG).show();
                        }
                        controller.nativeWrapper.lllllIlIll(context, bundle, controller.nativeListener);
                        // The state becomes 2 only after every step above succeeds; if any of them
                        // throws, the state stays 1 and the next image tries initialization again.
                        controller.state = 2;
                    }
                    RecognitionController initializedController = recognitionController;
                    // The controller's bundle is the one assigned just above, so this matches
                    // passing the bundle directly as in the branch below.
                    initializedController.processImage(image, false, scanListener, initializedController.recognizerBundle);
                } else {
                    recognitionController.processImage(image, false, scanListener, bundle);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved state lives in captureInfo; outState is not written.
        captureSession.captureInfo.saveState();
    }

    @Override
    public int getCurrentStep() {
        return captureSession.step;
    }

    @Override
    public void clearOverlayUi() {
        ((NfcReader) overlayState).flipper.clear();
    }

    // 1: searching for a document, 2: move closer, 3: processing
    public final void setOverlayState(int state) {
        // For example, setOverlayState(2) shows the move-closer text and sets captureStarted,
        // while values outside 1 to 3 change no text but still set captureStarted.
        NfcReader reader = (NfcReader) overlayState;
        if (state == 1) {
            reader.textAnimator.showText(reader.texts.searchingText, false);
        } else if (state == 2) {
            reader.textAnimator.showText(reader.texts.moveCloserText, false);
        } else if (state == 3) {
            reader.textAnimator.showText(reader.texts.processingText, false);
        }
        // State 1 never clears captureStarted; only restartCapture does that.
        if (state != 1) {
            captureStarted = true;
        }
    }
}
