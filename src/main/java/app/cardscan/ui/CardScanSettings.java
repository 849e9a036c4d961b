/*
 * Bundles the settings for one card scan into final fields set once in the constructor. When the
 * edit screen is enabled or the card is editable, the constructor also checks that the recognizer
 * bundle holds a BlinkCardRecognizer, either directly or wrapped in a
 * SuccessFrameGrabberRecognizer. If it does not, the constructor throws IllegalArgumentException.
 */
package app.cardscan.ui;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import camera.CameraSettings;
import camera.OrientationSettings;
import display.DisplayConfig;
import session.SessionSettings;

public class CardScanSettings {

    public final int cardScanMode;
    public final SessionSettings sessionSettings;
    public final com.microblink.entities.recognizers.llIIlIlIIl_2 recognizerBundle;
    public final CameraSettings cameraSettings;

    public final OrientationSettings orientationSettings;
    /**
     * Determines whether scanned card is double sided.
     */
    public final boolean isDoubleSided;
    public final int sessionTimeout;

    public final boolean isCardEditable;
    public final boolean isEditScreenEnabled;
    public final DisplayConfig displayConfig;

    public CardScanSettings(int cardScanMode,
                            SessionSettings sessionSettings,
                            com.microblink.entities.recognizers.llIIlIlIIl_2 recognizerBundle,
                            CameraSettings cameraSettings,
                            OrientationSettings orientationSettings,
                            boolean isDoubleSided,
                            int sessionTimeout,
                            DisplayConfig displayConfig,
                            boolean isCardEditable,
                            boolean isEditScreenEnabled,
                            Options options) {
        this.sessionSettings = sessionSettings;
        this.recognizerBundle = recognizerBundle;
        this.cameraSettings = cameraSettings;
        this.orientationSettings = orientationSettings;
        this.isDoubleSided = isDoubleSided;
        this.sessionTimeout = sessionTimeout;
        this.cardScanMode = cardScanMode;
        this.displayConfig = displayConfig;
        this.isCardEditable = isCardEditable;
        this.isEditScreenEnabled = isEditScreenEnabled;
        // Without either flag, any bundle is accepted and nothing in it is read; with a flag set,
        // a null bundle fails here with NullPointerException before the check.
        if (isEditScreenEnabled || isCardEditable) {
            BlinkCardRecognizer blinkCardRecognizer = null;
            // Scans every recognizer and keeps the last match found, although the check below only
            // needs to know whether one exists.
            for (Recognizer recognizer : recognizerBundle.IlIlIlIIlI) {
                if (recognizer instanceof BlinkCardRecognizer) {
                    blinkCardRecognizer = (BlinkCardRecognizer) recognizer;
                }
                if (recognizer instanceof SuccessFrameGrabberRecognizer) {
                    // Unwraps the recognizer held inside the frame grabber, so a wrapped
                    // BlinkCardRecognizer also satisfies the check.
                    Recognizer internalCardRecognizer = ((SuccessFrameGrabberRecognizer) recognizer).lllIIlIIlI;

                    if (internalCardRecognizer instanceof BlinkCardRecognizer) {
                        blinkCardRecognizer = ((BlinkCardRecognizer) internalCardRecognizer);
                    }
                }
            }

            // For example, a bundle holding only a SuccessFrameGrabberRecognizer around some other
            // recognizer leaves this null and is rejected.
            if (blinkCardRecognizer == null) {
                throw new IllegalArgumentException("Edit screen can only be used with BlinkCardRecognizer");
            }
        }
    }
}
