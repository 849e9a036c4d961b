// Stand-in for CameraX (not served): the base of the camera use cases; see ProcessCameraProvider.
package androidx.camera.core;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

public abstract class UseCase {
    LifecycleOwner owner;

    public void bind(LifecycleOwner owner) { this.owner = owner; }

    public void unbind() { owner = null; }

    /** The front camera's input image file, or null when none is given. */
    static File input() {
        String path = System.getProperty(ProcessCameraProvider.INPUT_PROPERTY);
        return path != null && new File(path).isFile() ? new File(path) : null;
    }
}
