/*
 * An adapter that native code calls with an image context. It wraps the context as an Image for a
 * DewarpedImageListener and closes the image afterwards.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;

final class NativeDewarpedImageCallback {
    public DewarpedImageListener listener;

    public NativeDewarpedImageCallback(DewarpedImageListener listener) {
        this.listener = listener;
    }

    // The image is released as soon as the listener returns.
    @Keep
    public void onImageAvailable(long imageContext) {
        if (this.listener != null) {
            // Built with false and no owner, unlike result images; nothing is built at all when no
            // listener is set.
            Image image = ImageBuilder.buildImageFromNativeContext(imageContext, false, null);
            this.listener.onDewarpedImage(image);
            image.close();
        }
    }
}
