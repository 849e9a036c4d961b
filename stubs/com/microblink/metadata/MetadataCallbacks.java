// Stand-in for the vendor recognition SDK (not served): the callbacks that report what the engine sees
// besides results.
package com.microblink.metadata;

public class MetadataCallbacks {
    public FirstSideRecognitionCallback firstSideRecognitionCallback;
    public GlareCallback glareCallback;
    public DetectionCallback detectionCallback;

    public interface FirstSideRecognitionCallback {
        void onFirstSideRecognitionFinished();
    }

    public interface GlareCallback {
        void onGlare(boolean hasGlare);
    }

    public interface DetectionCallback {
        void onDetectionStatus(DetectionStatus status);
    }

    public enum DetectionStatus { FAIL, SUCCESS }
}
