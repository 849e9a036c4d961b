// Stand-in for the WSQ decoder of com.gemalto.wsq (not served): decoding is handed on to jnbis and the
// grey pixels are put into an Android Bitmap.
package com.gemalto.wsq;

import android.graphics.Bitmap;

import org.jnbis.api.Jnbis;

import java.io.InputStream;

public class WSQDecoder {

    /** The decoded image of a WSQ stream. */
    public static DecodedImage decode(InputStream input) {
        org.jnbis.api.model.Bitmap wsq = Jnbis.wsq().decode(input).asBitmap();
        byte[] grey = wsq.getPixels();
        int[] pixels = new int[wsq.getWidth() * wsq.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            int g = grey[i] & 0xFF;
            pixels[i] = 0xFF000000 | (g << 16) | (g << 8) | g;
        }
        return new DecodedImage(Bitmap.createBitmap(pixels, wsq.getWidth(), wsq.getHeight(), Bitmap.Config.ARGB_8888));
    }

    public static final class DecodedImage {
        private final Bitmap bitmap;

        DecodedImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
