/*
 * Builds a NativeFrameHolder whose callback creates Camera2Frame objects owned by this factory,
 * with count passed alongside; frames reach this holder again through Frame.release via
 * owner.frameSource.
 */
package app.camera.frame;

import com.microblink.hardware.camera.Camera2Frame;

import java.util.Objects;

import app.camera.api.FrameCallback;
import app.camera.api.FrameSink;
import app.camera.control.NativeLibraryLoader;
import app.camera.pool.FrameFactoryCallback;
import app.camera.pool.NativeFrameHolder;

public class FrameFactory {
    public NativeFrameHolder frameSource = null;

    public FrameFactory(int count, final FrameSink sink) {
        frameSource = new NativeFrameHolder
        (
            new FrameFactoryCallback()
            {
                @Override
                public FrameCallback create()
                {
                    // Checked on every create: a sink that is not a NativeLibraryLoader throws
                    // ClassCastException, and a null sink throws NullPointerException.
                    Objects.requireNonNull((NativeLibraryLoader) sink);
                    return new Camera2Frame(FrameFactory.this);
                }
            },
            count
        );
    }
}
