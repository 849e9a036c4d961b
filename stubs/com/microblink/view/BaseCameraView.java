// Stand-in for the vendor recognition SDK (not served): a camera view. There is no camera: the view
// follows the lifecycle it is given, "starts the preview" on resume when the CAMERA permission is
// granted (otherwise it reports the denial) and stops it on pause. The torch works where the device
// reports a camera flash.
package com.microblink.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.microblink.hardware.SuccessCallback;
import com.microblink.hardware.orientation.Orientation;

public abstract class BaseCameraView extends FrameLayout {
    public enum CameraViewState { DESTROYED, CREATED, STARTED, RESUMED }

    protected CameraViewState cameraViewState = CameraViewState.DESTROYED;
    protected CameraEventsListener cameraEventsListener;
    private Orientation orientation = Orientation.ORIENTATION_PORTRAIT;
    private OrientationAllowedListener orientationAllowedListener;
    private CameraAspectMode aspectMode = CameraAspectMode.ASPECT_FIT;
    private boolean pinchToZoomAllowed;
    private boolean torchOn;
    private RectF[] meteringAreas;

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraViewState getCameraViewState() { return cameraViewState; }
    public void setCameraEventsListener(CameraEventsListener listener) { cameraEventsListener = listener; }
    public void setInitialOrientation(Orientation orientation) { this.orientation = orientation; }
    public void setOrientationAllowedListener(OrientationAllowedListener listener) { orientationAllowedListener = listener; }
    /**
     * Aspect mode, pinch-to-zoom and metering areas are only stored (the rotateWithCamera argument
     * is ignored); nothing here scales, zooms or meters, unlike the SDK view.
     */
    public void setAspectMode(CameraAspectMode mode) { aspectMode = mode; }
    public void setPinchToZoomAllowed(boolean allowed) { pinchToZoomAllowed = allowed; }
    public void setMeteringAreas(RectF[] areas, boolean rotateWithCamera) { meteringAreas = areas; }

    /** Keeps the orientation of the new configuration when the listener allows it. */
    public void changeConfiguration(Configuration configuration) {
        Orientation next = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.ORIENTATION_LANDSCAPE_RIGHT : Orientation.ORIENTATION_PORTRAIT;
        if (orientationAllowedListener == null || orientationAllowedListener.isOrientationAllowed(next)) orientation = next;
    }

    public boolean isCameraTorchSupported() {
        return cameraViewState == CameraViewState.RESUMED
                && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void setTorchState(boolean on, SuccessCallback callback) {
        boolean done = isCameraTorchSupported();
        // Only the torchOn field changes here and no flash is switched, unlike the SDK, which
        // turns the camera's torch on or off.
        if (done) torchOn = on;
        callback.onOperationDone(done);
    }

    public void setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override public void onCreate(LifecycleOwner owner) { cameraViewState = CameraViewState.CREATED; }
            @Override public void onStart(LifecycleOwner owner) { cameraViewState = CameraViewState.STARTED; }
            @Override public void onResume(LifecycleOwner owner) {
                cameraViewState = CameraViewState.RESUMED;
                if (cameraEventsListener == null) return;
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraEventsListener.onCameraPreviewStarted();
                } else {
                    cameraEventsListener.onCameraPermissionDenied();
                }
            }
            @Override public void onPause(LifecycleOwner owner) {
                cameraViewState = CameraViewState.STARTED;
                onPreviewStopped();
                if (cameraEventsListener != null) cameraEventsListener.onCameraPreviewStopped();
            }
            @Override public void onStop(LifecycleOwner owner) { cameraViewState = CameraViewState.CREATED; }
            @Override public void onDestroy(LifecycleOwner owner) { cameraViewState = CameraViewState.DESTROYED; }
        });
    }

    protected abstract void onPreviewStopped();
}
