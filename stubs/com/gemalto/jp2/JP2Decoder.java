// Stand-in for the JPEG 2000 decoder of com.gemalto.jp2 (not served): decoding is handed on to
// jai-imageio-jpeg2000 and the pixels are put into an Android Bitmap.
package com.gemalto.jp2;

import android.graphics.Bitmap;

import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class JP2Decoder {

    private final InputStream input;

    public JP2Decoder(InputStream input) {
        this.input = input;
    }

    /** The decoded image, or null when the stream holds no JPEG 2000 image. */
    public Bitmap decode() {
        try {
            ImageReader reader = new J2KImageReaderSpi().createReaderInstance();
            reader.setInput(ImageIO.createImageInputStream(input));
            BufferedImage image = reader.read(0);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
