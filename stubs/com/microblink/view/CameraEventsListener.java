// Stand-in for the vendor recognition SDK (not served): camera events of a camera view.
package com.microblink.view;

import android.graphics.Rect;

public interface CameraEventsListener {
    void onCameraPreviewStarted();
    void onCameraPreviewStopped();
    void onError(Throwable error);
    void onCameraPermissionDenied();
    void onAutofocusFailed();
    void onAutofocusStarted(Rect[] areas);
    void onAutofocusStopped(Rect[] areas);
}
