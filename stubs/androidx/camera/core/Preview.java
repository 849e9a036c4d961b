// Stand-in for CameraX (not served): the preview use case. Once bound it hands the camera's frame (the
// input image, see ProcessCameraProvider) to its surface provider.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.LifecycleOwner;

import java.io.File;

public final class Preview extends UseCase {
    /** Receives the camera's frames (in CameraX it is handed a surface to draw them on). */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    private SurfaceProvider surfaceProvider;

    /**
     * Set after bind, it gets no frame, unlike CameraX.
     */
    public void setSurfaceProvider(SurfaceProvider provider) { surfaceProvider = provider; }

    @Override
    public void bind(LifecycleOwner owner) {
        super.bind(owner);
        File input = input();
        if (input != null && surfaceProvider != null) surfaceProvider.onFrame(BitmapFactory.decodeFile(input.getPath()));
    }

    public static final class Builder {
        public Preview build() { return new Preview(); }
    }
}
