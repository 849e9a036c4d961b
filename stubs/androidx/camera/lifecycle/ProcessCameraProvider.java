// Stand-in for CameraX (not served): the device's camera, of which only the front one exists. There is
// no lens: what it "sees" is the image file named by the System property "blinkidapp.frontCameraInput"
// (PNG or JPEG, given by the person running the app). A bound Preview shows that image; ImageCapture
// hands its bytes on as a JPEG capture. No file: the preview stays empty and nothing is captured.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    public static final String INPUT_PROPERTY = "blinkidapp.frontCameraInput";
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** The use cases run until unbound or until the owner is destroyed. */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // The selector is unused; CameraX throws when no camera matches or a use case has another
        // owner.
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            useCase.bind(owner);
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override public void onDestroy(LifecycleOwner source) {
                for (UseCase useCase : useCases) {
                    useCase.unbind();
                    bound.remove(useCase);
                }
            }
        });
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.unbind();
        bound.clear();
    }
}
