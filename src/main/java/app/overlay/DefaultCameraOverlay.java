/*
 * Builds the default scanning overlay. createOverlay creates a SimpleBoxOverlay for its drawables,
 * fills in default ScanTexts if none were given, inflates the overlay layout, wires the back
 * button to the activity's back action and adds the layout to the recognizer view.
 * createTargetOverlay then hands the torch button and two of the box drawables to a new
 * CardDetectionController, so it must run after createOverlay. The four side-rect getters build
 * AnimationSpecs from the coordinates and duration held in messages. The remaining lifecycle and
 * state callbacks have empty bodies, and getDelay reports zero.
 */
package app.overlay;

import app.ui.card.CardDetectionController;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.microblink.blinkidapp.R;
import com.microblink.view.recognition.RecognizerRunnerView;

import java.util.Map;

import animation.AnimationSpec;
import events.OverlayEventListener;
import listener.OverlayListener;
import util.RecognizerViews;

/**
 * Camera overlay with a back button and a torch button.
 */
public class DefaultCameraOverlay implements OverlayEventListener {

    /**
     * Set by createOverlay and null before it; createTargetOverlay reads both this and
     * torchButton, so it must be called afterwards.
     */
    public SimpleBoxOverlay boxOverlay;
    public ImageView torchButton;

    /**
     * Supplies the side coordinates and shared duration for the animation specs; when null at
     * construction, createOverlay replaces it with defaults taken from a ScanTextsBuilder.
     */
    public ScanTexts messages;
    public int style;

    public DefaultCameraOverlay(ScanTexts messages, int style) {
        this.style = style;
        this.messages = messages;
    }

    @Override
    public long getDelay() {
        return 0;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onScanEvent(final ScanEvent scanEvent) {

    }

    @Override
    public void onPause() {

    }

    /**
     * Like the other three side getters, this dereferences messages, so messages must be non-null
     * here: either passed to the constructor or filled in by createOverlay.
     */
    @Override
    public AnimationSpec getLeftSideRect() {
        return new AnimationSpec(messages.leftX, messages.leftY, messages.duration, 6);
    }

    @Override
    public AnimationSpec getTopSideRect() {
        return new AnimationSpec(messages.topX, messages.topY, messages.duration, 6);
    }

    @Override
    public AnimationSpec getBottomSideRect() {
        return new AnimationSpec(messages.bottomX, messages.bottomY, messages.duration, 6);
    }

    @Override
    public AnimationSpec getRightSideRect() {
        return new AnimationSpec(messages.rightX, messages.rightY, messages.duration, 6);
    }

    @Override
    public void setListener(OverlayListener overlayListener) {

    }

    @Override
    public void setVisible(boolean b) {

    }

    @Override
    public void setTorchState(boolean b) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setOrientation(int i) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setEnabled(boolean b) {

    }

    @Override
    public ViewGroup createOverlay(final Activity activity, RecognizerRunnerView recognizerRunnerView) {
        boxOverlay = new SimpleBoxOverlay(activity, style);

        if (messages == null) {
            // Load default texts when none were given
            ScanTexts.ScanTextsBuilder stb = new ScanTexts.ScanTextsBuilder(activity);
            // The builder's strings map is read as a raw Map keyed by ScanTextKey, and each value
            // is cast to String in the order the nine-argument ScanTexts constructor takes them.
            messages = new ScanTexts((String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.NOT_MATCHING_SIDES_TITLE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.NOT_MATCHING_SIDES_MESSAGE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.DATA_MISMATCH_TITLE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.DATA_MISMATCH_MESSAGE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.UNSUPPORTED_DOC_TITLE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.UNSUPPORTED_DOC_MESSAGE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.RECOGNITION_TIMEOUT_TITLE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.RECOGNITION_TIMEOUT_MESSAGE),
                    (String) ((Map) stb.strings).get(ScanTexts.ScanTextsBuilder.ScanTextKey.RETRY_BUTTON)
            );
        }

        // attachToRoot is false, so the inflated view only takes its layout parameters from
        // recognizerRunnerView and is added to the view tree explicitly further down.
        final ViewGroup overlayView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.mb_default_camera_overlay, recognizerRunnerView, false);

        // get reference to toggle torch button
        torchButton = overlayView.findViewById((R.id.defaultTorchButton));

        ImageView back = overlayView.findViewById(R.id.defaultBackButton);
        // The back button shows the box overlay's bottom drawable, which is created in the
        // SimpleBoxOverlay constructor that ran above.
        back.setImageDrawable(boxOverlay.bottomColor);
        back.setOnClickListener(new BackClickListener(this, activity));

        // add our overlay to the provided recognizerView
        recognizerRunnerView.lIIlllIIlI.addView(overlayView);
        RecognizerViews.attachView(recognizerRunnerView, 3);

        return overlayView;
    }

    @Override
    public void setFlashEnabled(boolean enabled) {

    }

    @Override
    public CardDetectionController createTargetOverlay(RecognizerRunnerView recognizerRunnerView) {
        CardDetectionController controller = new CardDetectionController();
        // Passes the torch button found in createOverlay, plus the box overlay's middle and top
        // drawables, to the controller's setup.
        controller.setup(torchButton, recognizerRunnerView, boxOverlay.middleColor, boxOverlay.topColor);
        return controller;
    }
}
