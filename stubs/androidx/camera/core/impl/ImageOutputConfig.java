// Stand-in for CameraX (not served): the options of use cases that output images.
package androidx.camera.core.impl;

import android.util.Size;

public interface ImageOutputConfig {
    Config.Option<Size> OPTION_TARGET_RESOLUTION = Config.Option.create("camerax.core.imageOutput.targetResolution");
    Config.Option<Integer> OPTION_TARGET_ASPECT_RATIO = Config.Option.create("camerax.core.imageOutput.targetAspectRatio");
}
