// Stand-in for the vendor recognition SDK (not served): the camera view that runs the recognizers.
// It recognizes nothing from pixels. Each time the app resumes scanning it reads the document named by
// the System property "blinkidapp.scanInput" (a JSON file the person running the app writes) and shows
// the recognizers its next side, reporting through the callbacks the app registered:
//   {"classType": 7, "country": "hr", "region": "",
//    "sides": [{"fields": {"FIRST_NAME": "ANA", "DATE_OF_BIRTH": "1990-05-17"}, "image": "front.png",
//               "faceImage": "face.png", "signatureImage": "sig.png", "glare": false, "barcode": false},
//              {"fields": {"DOCUMENT_NUMBER": "123"}, "image": "back.png"}]}
// Field names are ResultKey names, dates are yyyy-MM-dd, image paths are relative to the file and
// optional. With no file nothing is recognized; a file that cannot be read is reported as an error.
// Once the whole document is read, resuming without a reset shows its "verification" frames, one
// every 100 ms: {"image": "tilt.png", "corners": [ulx, uly, urx, ury, lrx, lry, llx, lly], "side": 0},
// where the document lies in the frame and which side faces the camera (0 the front, the default).
package com.microblink.view.recognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.geometry.Quadrilateral;
import com.microblink.image.Image;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.BaseCameraView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RecognizerRunnerView extends BaseCameraView {
    public static final String INPUT_PROPERTY = "blinkidapp.scanInput";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::recognizeNextSide;
    private RecognizerBundle bundle;
    private ScanResultListener scanResultListener;
    private FrameRecognitionCallback frameRecognitionCallback;
    private MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
    private boolean scanning;
    private boolean firstSideReported;
    private boolean secondSideConfigured;
    private int flipResumeIn;
    private int verificationFrame;

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanResultListener(ScanResultListener listener) { scanResultListener = listener; }
    public void setFrameRecognitionCallback(FrameRecognitionCallback callback) { frameRecognitionCallback = callback; }
    public void setMetadataCallbacks(MetadataCallbacks callbacks) { metadataCallbacks = callbacks; }
    public void setRecognizerBundle(RecognizerBundle bundle) { this.bundle = bundle; }

    /**
     * The first bundle set after a reported first side is the second side's; another one before the resume
     * (a restart during the card flip sets the first side's again) starts the document over, and the flip's
     * own resume is then the second one to come.
     */
    public void reconfigureRecognizers(RecognizerBundle bundle) {
        if (firstSideReported && !secondSideConfigured) secondSideConfigured = true;
        else if (firstSideReported) {
            firstSideReported = false;
            flipResumeIn = 2;
        }
        this.bundle = bundle;
    }

    public void pauseScanning() {
        scanning = false;
    }

    /**
     * With resetState every recognizer starts over, finished or half read; but the resume that goes on
     * from a reported first side to the second side's bundle (the app resumes with a reset there too) keeps
     * it and reads the next side.
     */
    public void resumeScanning(boolean resetState) {
        if (bundle == null) return;
        // The resume of a flip that a restart cut short: once the restart has read a new first side, it is
        // dropped, as that side's own resume follows; else it starts over as the restart's did.
        if (flipResumeIn > 0 && --flipResumeIn == 0 && firstSideReported) return;
        if (resetState && !firstSideReported) {
            verificationFrame = 0;
            for (Recognizer<?> recognizer : bundle.getRecognizers()) recognizer.getResult().reset();
        }
        firstSideReported = false;
        secondSideConfigured = false;
        scanning = true;
        handler.removeCallbacks(next);
        handler.post(next);
    }

    @Override
    protected void onPreviewStopped() {
        scanning = false;
    }

    private void recognizeNextSide() {
        String path = System.getProperty(INPUT_PROPERTY);
        if (!scanning || cameraViewState != CameraViewState.RESUMED || path == null || !new File(path).isFile()) return;
        File file = new File(path);
        JSONObject document;
        JSONArray sides;
        try {
            document = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            sides = document.getJSONArray("sides");
        } catch (Exception e) {
            scanning = false;
            if (cameraEventsListener != null) cameraEventsListener.onError(e);
            return;
        }
        List<Recognizer<?>> recognizers = new ArrayList<>();
        List<Recognizer<?>> wrappers = new ArrayList<>();
        for (Recognizer<?> recognizer : bundle.getRecognizers()) {
            if (recognizer.unwrap() != recognizer) wrappers.add(recognizer);
            if (!recognizers.contains(recognizer.unwrap())) recognizers.add(recognizer.unwrap());
        }
        Recognizer<?> main = recognizers.get(0);
        File dir = file.getAbsoluteFile().getParentFile();
        if (main.getResult().getResultState() == Recognizer.Result.State.Valid) {
            showVerificationFrame(document.optJSONArray("verification"), dir);
            return;
        }
        int side = main.getResult().getResultState() == Recognizer.Result.State.StageValid ? main.getResult().getSidesDone() : 0;
        if (side >= sides.length()) return;
        JSONObject input = sides.optJSONObject(side);
        Image frame = frame(input, dir);
        if (frameRecognitionCallback != null) frameRecognitionCallback.onFrameRecognized(frame);
        if (metadataCallbacks.glareCallback != null) metadataCallbacks.glareCallback.onGlare(input.optBoolean("glare"));
        if (metadataCallbacks.detectionCallback != null) metadataCallbacks.detectionCallback.onDetectionStatus(MetadataCallbacks.DetectionStatus.SUCCESS);
        ClassInfo classInfo = new ClassInfo(document.optInt("classType"), document.optString("country"), document.optString("region"));
        for (Recognizer<?> recognizer : recognizers) recognizer.recognizeSide(classInfo, side, sides.length(), input, dir, frame);
        for (Recognizer<?> recognizer : wrappers) recognizer.recognizeSide(classInfo, side, sides.length(), input, dir, frame);
        Recognizer.Result.State state = main.getResult().getResultState();
        if (state == Recognizer.Result.State.Valid) {
            scanning = false;
            if (scanResultListener != null) scanResultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        } else if (state == Recognizer.Result.State.StageValid && metadataCallbacks.firstSideRecognitionCallback != null) {
            firstSideReported = true;
            metadataCallbacks.firstSideRecognitionCallback.onFirstSideRecognitionFinished();
        }
    }

    private void showVerificationFrame(JSONArray frames, File dir) {
        if (frames == null || verificationFrame >= frames.length()) return;
        JSONObject input = frames.optJSONObject(verificationFrame++);
        JSONArray corners = input.optJSONArray("corners");
        float[] points = new float[8];
        for (int i = 0; i < points.length; i++) points[i] = (float) corners.optDouble(i);
        Image frame = frame(input, dir);
        if (frameRecognitionCallback != null) frameRecognitionCallback.onFrameRecognized(frame);
        if (metadataCallbacks.quadDetectionCallback != null) {
            metadataCallbacks.quadDetectionCallback.onQuadDetection(frame, new Quadrilateral(points), input.optInt("side"));
        }
        handler.postDelayed(next, 100);
    }

    private static Image frame(JSONObject input, File dir) {
        return input.has("image")
                ? new Image(android.graphics.BitmapFactory.decodeFile(new File(dir, input.optString("image")).getPath()))
                : new Image(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888));
    }
}
