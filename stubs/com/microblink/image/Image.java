// Stand-in for the vendor recognition SDK (not served): a camera frame or a result image.
package com.microblink.image;

import android.graphics.Bitmap;

public class Image {
    private final Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap convertToBitmap() {
        return bitmap;
    }
}
