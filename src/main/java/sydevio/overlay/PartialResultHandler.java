/*
 * Handles a partial recognition result from outside the overlay. It stores the result on the
 * overlay's capture session and posts a completion task to the shared reader's handler. When that
 * task completes, it reports PARTIAL status to the overlay's listener and restarts capture.
 */
package sydevio.overlay;

import status.RecognitionStatus;

import captureui.CompletionRunnable;
import captureui.NfcReader;
import listener.PartialResultListener;
import frame.ParcelableRecognizerResult;

public class PartialResultHandler implements PartialResultListener {

    public final SydeVioOverlay overlay;

    public PartialResultHandler(SydeVioOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onPartialResult(final ParcelableRecognizerResult result) {
        // The result is stored before the posted task runs, so anything reading lastResult from
        // the handler already sees this result.
        overlay.captureSession.captureInfo.lastResult = result;
        // The overlay's state object must be an NfcReader, or this cast throws ClassCastException
        // before anything is posted.
        NfcReader reader = (NfcReader) overlay.overlayState;
        reader.handler.post(new CompletionRunnable(reader, new Completion() {
            @Override
            public void onComplete() {
                overlay.listener.onRecognitionStatus(RecognitionStatus.PARTIAL);
                overlay.restartCapture();
            }
        }));
    }
}
