// Stand-in for CameraX (not served): the frame-analysis use case, made from its options (see
// MutableOptionsBundle); the stand-in camera analyses nothing.
package androidx.camera.core;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;

public final class ImageAnalysis extends UseCase {
    public final Config config;

    public ImageAnalysis(Config config) { this.config = config; }

    public static final class Builder {
        private final MutableOptionsBundle options;

        public Builder(MutableOptionsBundle options) { this.options = options; }

        public Config getUseCaseConfig() { return options; }
    }
}
