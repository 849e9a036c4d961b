// Stand-in for the vendor recognition SDK (not served): reads a document side by side. It recognizes
// nothing from pixels: each side's fields and images come from the input file that
// RecognizerRunnerView reads (see there).
package com.microblink.entities.recognizers.blinkid.generic;

import android.graphics.BitmapFactory;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.classifier.ClassifierCallback;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.ImageEncodingOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.SignatureImageOptions;
import com.microblink.image.Image;
import com.microblink.recognition.resultentry.ResultKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public final class BlinkIdCombinedRecognizer extends Recognizer<BlinkIdCombinedRecognizer.Result>
        implements FullDocumentImageOptions, FaceImageOptions, SignatureImageOptions, FullDocumentImageDpiOptions,
        ImageEncodingOptions, BarcodeScanningStartedCallbackSetter {
    private AnonymizationMode anonymizationMode = AnonymizationMode.FullResult;
    private ClassifierCallback classifierCallback;
    private BarcodeScanningStartedListener barcodeListener;
    private boolean returnFullDocumentImage;
    private boolean returnFaceImage;
    private boolean returnSignatureImage;
    private int fullDocumentImageDpi = 250;
    private boolean encodeFullDocumentImage;

    public BlinkIdCombinedRecognizer() {
        super(new Result());
    }

    /**
     * The anonymization mode is only stored and never applied to fields or images here, unlike the
     * SDK, which masks the chosen parts of the result.
     */
    public void setAnonymizationMode(AnonymizationMode mode) { anonymizationMode = mode; }
    public void setClassifierCallback(ClassifierCallback callback) { classifierCallback = callback; }
    @Override public void setBarcodeScanningStartedListener(BarcodeScanningStartedListener listener) { barcodeListener = listener; }
    @Override public void setReturnFullDocumentImage(boolean value) { returnFullDocumentImage = value; }
    @Override public void setReturnFaceImage(boolean value) { returnFaceImage = value; }
    @Override public void setReturnSignatureImage(boolean value) { returnSignatureImage = value; }
    /**
     * The DPI and the encoding flag are only stored and never applied to any image here, unlike
     * the SDK, where they set the returned document image's resolution and encoding.
     */
    @Override public void setFullDocumentImageDpi(int dpi) { fullDocumentImageDpi = dpi; }
    @Override public void setEncodeFullDocumentImage(boolean value) { encodeFullDocumentImage = value; }

    /**
     * A document with no class type (0) is one the classifier does not know: it is reported as not
     * supported and the side stays unrecognized. A side that reads barcode fields ("barcode": true)
     * reports barcode scanning first.
     */
    @Override
    public void recognizeSide(ClassInfo classInfo, int side, int sideCount, JSONObject input, File dir, Image frame) {
        boolean supported = classInfo.getType() != 0;
        if (classifierCallback != null) classifierCallback.onDocumentSupportStatus(supported);
        if (!supported) return;
        if (input.optBoolean("barcode") && barcodeListener != null) barcodeListener.onBarcodeScanningStarted();
        JSONObject fields = input.optJSONObject("fields");
        Map<ResultKey, String> sideFields = new EnumMap<>(ResultKey.class);
        if (fields != null) {
            for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                String key = it.next();
                sideFields.put(ResultKey.valueOf(key), fields.optString(key));
            }
        }
        for (Map.Entry<ResultKey, String> e : sideFields.entrySet()) {
            String other = body.fields.get(e.getKey());
            if (other != null && !other.equals(e.getValue())) body.documentDataMatch = false;
            if (other == null) body.fields.put(e.getKey(), e.getValue());
        }
        body.classInfo = classInfo;
        if (returnFullDocumentImage) {
            // The stored full document image is the whole input frame, not the cropped and
            // dewarped document image that the SDK returns.
            if (side == 0) body.fullDocumentFrontImage = frame; else body.fullDocumentBackImage = frame;
        }
        if (returnFaceImage && input.has("faceImage")) body.faceImage = load(dir, input.optString("faceImage"));
        if (returnSignatureImage && input.has("signatureImage")) body.signatureImage = load(dir, input.optString("signatureImage"));
        body.sidesDone = side + 1;
        body.state = body.sidesDone >= sideCount ? Result.State.Valid : Result.State.StageValid;
    }

    static Image load(File dir, String name) {
        return new Image(BitmapFactory.decodeFile(new File(dir, name).getPath()));
    }

    public static final class Result extends Recognizer.Result {
        final Map<ResultKey, String> fields = new EnumMap<>(ResultKey.class);
        ClassInfo classInfo;
        boolean documentDataMatch = true;
        Image fullDocumentFrontImage, fullDocumentBackImage, faceImage, signatureImage;

        /** The fields read so far, as written in the input; dates as yyyy-MM-dd. */
        public Map<ResultKey, String> getFields() { return fields; }
        public ClassInfo getClassInfo() { return classInfo; }
        public boolean isDocumentDataMatch() { return documentDataMatch; }
        public Image getFullDocumentFrontImage() { return fullDocumentFrontImage; }
        public Image getFullDocumentBackImage() { return fullDocumentBackImage; }
        public Image getFaceImage() { return faceImage; }
        public Image getSignatureImage() { return signatureImage; }

        /** Full years since the date of birth, or -1 without one. */
        public int getAge() {
            String dob = fields.get(ResultKey.DATE_OF_BIRTH);
            if (dob == null) return -1;
            String[] p = dob.split("-");
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
            int month = now.get(Calendar.MONTH) + 1;
            if (month < Integer.parseInt(p[1]) || (month == Integer.parseInt(p[1]) && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(p[2]))) age--;
            return age;
        }

        @Override
        public void reset() {
            fields.clear();
            classInfo = null;
            documentDataMatch = true;
            sidesDone = 0;
            fullDocumentFrontImage = fullDocumentBackImage = faceImage = signatureImage = null;
            state = State.Empty;
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                for (Map.Entry<ResultKey, String> e : fields.entrySet()) json.put(e.getKey().name(), e.getValue());
            } catch (JSONException ignored) {
                // keys and values are plain strings
            }
            return json;
        }
    }
}
