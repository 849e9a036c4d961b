// Stand-in for the vendor recognition SDK (not served): the callbacks that report what the engine sees
// besides results.
package com.microblink.metadata;

import com.microblink.geometry.Quadrilateral;
import com.microblink.image.Image;

public class MetadataCallbacks {
    public FirstSideRecognitionCallback firstSideRecognitionCallback;
    public GlareCallback glareCallback;
    public DetectionCallback detectionCallback;
    public QuadDetectionCallback quadDetectionCallback;

    public interface FirstSideRecognitionCallback {
        void onFirstSideRecognitionFinished();
    }

    public interface GlareCallback {
        void onGlare(boolean hasGlare);
    }

    public interface DetectionCallback {
        void onDetectionStatus(DetectionStatus status);
    }

    /** Where the document lies in a frame, and which of its sides (0 the front) faces the camera. */
    public interface QuadDetectionCallback {
        void onQuadDetection(Image frame, Quadrilateral quad, int side);
    }

    public enum DetectionStatus { FAIL, SUCCESS }
}
