/*
 * Wraps a camera Image as a reusable frame backed by a native object whose handle is created by
 * the first successful fill and refilled on later ones. A caller sets image, imageReleaser, config
 * and cropRect, then calls fill, which hands the three planes' buffers and strides, the rotation
 * and the crop to the native side. getFrameQuality then reads a cached quality from that native
 * object. release hands the frame back to the owner's frameSource for reuse, reset clears the
 * per-image state, and nativeRelease is called only from finalize.
 */
package app.camera.frame;

import android.graphics.RectF;
import android.media.Image;

import java.nio.ByteBuffer;

import app.camera.api.FrameCallback;
import app.camera.config.FrameConfig;
import app.camera.image.ImageQueue;
import app.util.CropRectUtils;

public abstract class Frame implements FrameCallback {

    public interface Releaser {}

    /**
     * Zero means no native object exists yet; fill and getFrameQuality both branch on it.
     */
    public long nativeHandle = 0L;
    /**
     * A negative value means not yet computed; reset restores -1 so the next getFrameQuality asks
     * the native side again.
     */
    public double quality = -1.0;

    public FrameFactory owner = null;
    public Image image = null;
    public Releaser     imageReleaser = null;
    public boolean      mirrored = false;
    public boolean      inverted = false;
    public FrameConfig config = null;
    public RectF cropRect = null;
    public long timestamp = 0L;

    public abstract long nativeCreate
    (
        long a_Type, int a_Width, int a_Height, boolean a_Inverted, boolean a_Mirrored,
        int a_Rotation, float a_CrpX, float a_CrpY, float a_CrpW, float a_CrpH,
        ByteBuffer a_Y    , int a_YrowBytes    , int a_YpixelBytes,
        ByteBuffer a_Cb   , int a_CbCrRowBytes , int a_CbCrPixelBytes,
        ByteBuffer a_Cr   , int a_CbCrRowBytes2, int a_CbCrPixelBytes2
    );

    public abstract void nativeFill
    (
        long a_Type, int a_Width, int a_Height, boolean a_Inverted, boolean a_Mirrored,
        int a_Rotation, float a_CrpX, float a_CrpY, float a_CrpW, float a_CrpH,
        ByteBuffer a_Y    , int a_YrowBytes    , int a_YpixelBytes,
        ByteBuffer a_Cb   , int a_CbCrRowBytes , int a_CbCrPixelBytes,
        ByteBuffer a_Cr   , int a_CbCrRowBytes2, int a_CbCrPixelBytes2
    );

    public abstract void nativeRelease
    (
        long a_Type
    );

    public abstract double nativeGetQuality
    (
        long a_Type
    );

    public Frame(FrameFactory a_Owner)
    {
        owner = a_Owner;
    }

    @Override
    public void finalize() throws Throwable
    {
        // Runs when the frame is garbage-collected; the handle is zeroed afterwards so nothing
        // else treats it as live.
        nativeRelease(nativeHandle);
        nativeHandle = 0;
        super.finalize();
    }

    @Override
    public void release()
    {
        // The frame goes back to the holder instead of being destroyed, and nativeHandle survives,
        // so the next fill takes the nativeFill path.
        owner.frameSource.recycle(this);
    }

    @Override
    public void reset()
    {
        // Only per-image state is cleared; nativeHandle, mirrored, inverted and timestamp keep
        // their values across reuse.
        image = null;
        imageReleaser = null;
        cropRect = null;
        config   = null;
        quality  = -1.0;
    }

    @Override
    public void releaseImage()
    {
        // Does nothing when there is no image or it was already released; the image reference
        // itself stays set until reset.
        if (image != null && imageReleaser != null)
        {
            ((ImageQueue.ImageCloser) imageReleaser).close(image);
            // Clearing the releaser makes a second call a no-op, so the image is closed at most
            // once per setting.
            imageReleaser = null;
        }
    }

    /**
     * Creates the native frame on first use, otherwise refills the existing one from the current image.
     */
    @Override
    public boolean fill(long a_Type)
    {
        // Requires image, config and cropRect to be set and the image to have at least three
        // planes, read as Y, Cb and Cr.
        if (nativeHandle != 0)
        {
            // The existing handle is passed in the first slot where nativeCreate takes a_Type, so
            // a_Type is not used on this path.
            nativeFill
            (
                nativeHandle, image.getWidth(), image.getHeight(), inverted, mirrored,
                config.rotation, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(),
                image.getPlanes()[0].getBuffer(), image.getPlanes()[0].getRowStride(), image.getPlanes()[0].getPixelStride(),
                image.getPlanes()[1].getBuffer(), image.getPlanes()[1].getRowStride(), image.getPlanes()[1].getPixelStride(),
                image.getPlanes()[2].getBuffer(), image.getPlanes()[2].getRowStride(), image.getPlanes()[2].getPixelStride()
            );
            return true;
        }

        nativeHandle = nativeCreate
        (
            a_Type, image.getWidth(), image.getHeight(), inverted, mirrored,
            config.rotation, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(),
            image.getPlanes()[0].getBuffer(), image.getPlanes()[0].getRowStride(), image.getPlanes()[0].getPixelStride(),
            image.getPlanes()[1].getBuffer(), image.getPlanes()[1].getRowStride(), image.getPlanes()[1].getPixelStride(),
            image.getPlanes()[2].getBuffer(), image.getPlanes()[2].getRowStride(), image.getPlanes()[2].getPixelStride()
        );
        // If native creation yields 0, false is returned and the next fill tries nativeCreate
        // again.
        return nativeHandle != 0L;
    }

    @Override
    public void setConfig(FrameConfig a_Config)
    {
        config = a_Config;
    }

    @Override
    public void setCropRect(RectF a_Rect)
    {
        cropRect = a_Rect;
        // The same RectF object is kept, so any later change to it shows up in the next fill.
        CropRectUtils.applyCropRect(a_Rect);
    }

    @Override
    public double getFrameQuality() {
        // Quality is computed natively once and cached until reset
        if (quality < 0)
        {
            long pHandle = nativeHandle;
            // Calling before a successful fill throws here.
            if (pHandle == 0)
            {
                throw new IllegalStateException("Prior calling getFrameQuality make sure you have initialized native part of frame");
            }
            // Only a non-negative result is effectively cached; a negative one is recomputed on
            // every call.
            quality = nativeGetQuality(pHandle);
        }
        return quality;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getNativeHandle()
    {
        return nativeHandle;
    }
}
