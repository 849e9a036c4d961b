// Stand-in for the vendor recognition SDK (not served): a camera frame or a result image.
package com.microblink.image;

import android.graphics.Bitmap;

public class Image {
    private final Bitmap bitmap;
    private boolean disposed;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap convertToBitmap() {
        return bitmap;
    }

    /** Releases the image; it is no longer to be used. */
    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
