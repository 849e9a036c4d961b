// Stand-in for CameraX (not served): a captured image; see ImageCapture.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override void close();

    interface ImageInfo {
        int getRotationDegrees();
    }
}
