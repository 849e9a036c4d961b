// Stand-in for CameraX (not served): the still-capture use case. While bound, takePicture hands the
// input image's bytes (see ProcessCameraProvider) to the callback on the given executor.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        // Unbound, without an input file, or on a failed read, this stub calls no callback;
        // CameraX reports such failures to onError.
        if (owner == null || input() == null) return;
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(input().toPath());
        } catch (IOException e) {
            return;
        }
        executor.execute(() -> callback.onCaptureSuccess(new JpegProxy(bytes)));
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }
    }

    public static final class Builder {
        /** The stand-in camera captures at its input image's size. */
        public Builder setTargetResolution(Size resolution) { return this; }

        public ImageCapture build() { return new ImageCapture(); }
    }

    /** A capture as CameraX gives it: one plane holding the JPEG, taken upright. */
    private static final class JpegProxy extends Image implements ImageProxy {
        private final ByteBuffer buffer;

        JpegProxy(byte[] jpeg) { buffer = ByteBuffer.wrap(jpeg); }

        @Override public Image getImage() { return this; }
        @Override public ImageProxy.ImageInfo getImageInfo() { return () -> 0; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getWidth() { return 0; }
        @Override public int getHeight() { return 0; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() {}

        @Override public Plane[] getPlanes() {
            return new Plane[] { new Plane() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            } };
        }
    }
}
