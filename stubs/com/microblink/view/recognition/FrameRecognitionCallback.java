// Stand-in for the vendor recognition SDK (not served): told of each camera frame recognized.
package com.microblink.view.recognition;

import com.microblink.image.Image;

public interface FrameRecognitionCallback {
    void onFrameRecognized(Image frame);
}
