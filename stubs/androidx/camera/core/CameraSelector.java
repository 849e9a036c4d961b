// Stand-in for CameraX (not served): camera selection; the stand-in device has only its front camera.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();
}
