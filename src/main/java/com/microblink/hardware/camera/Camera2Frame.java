/*
 * Connects the Frame callbacks to native code for frames made of three image planes, each passed
 * as a ByteBuffer with its own row and pixel stride. nativeCreate returns a long handle built from
 * the original frame pointer and the geometry values. nativeFill sends the same values into the
 * native frame named by its first argument. nativeGetQuality and nativeRelease take a frame
 * pointer. Each override forwards its arguments unchanged to a static native method, so the native
 * library must be loaded before any of them runs.
 */
package com.microblink.hardware.camera;

import java.nio.ByteBuffer;

import app.camera.frame.Frame;
import app.camera.frame.FrameFactory;

public class Camera2Frame extends Frame {

    /**
     * Adds no fields, so the only state this class handles is the long pointers passed to and from
     * native code.
     */
    public Camera2Frame(FrameFactory frameSource) {
        super(frameSource);
    }

    @Override
    public long nativeCreate(long originalFramePointer, int width, int height,
                             boolean mirror, boolean flip, int rotation,
                             float visibleOriginX, float visibleOriginY, float visibleSizeWidth, float visibleSizeHeight,
                             ByteBuffer y, int yRowStride, int yPixelStride,
                             ByteBuffer u, int uRowStride, int uPixelStride,
                             ByteBuffer v, int vRowStride, int vPixelStride) {
        // Under the usual plane-stride convention, a 640-wide y plane with yRowStride 768 and
        // yPixelStride 1 puts pixel (x, row) at offset row*768 + x.
        return initializeNativeCamera2Frame(originalFramePointer, width, height, mirror, flip, rotation,
                visibleOriginX, visibleOriginY, visibleSizeWidth, visibleSizeHeight,
                y, yRowStride, yPixelStride,
                u, uRowStride, uPixelStride,
                v, vRowStride, vPixelStride);
    }

    @Override
    public void nativeFill(long originalFramePointer, int width, int height,
                           boolean mirror, boolean flip, int rotation,
                           float visibleOriginX, float visibleOriginY, float visibleSizeWidth, float visibleSizeHeight,
                           ByteBuffer y, int yRowStride, int yPixelStride,
                           ByteBuffer u, int uRowStride, int uPixelStride,
                           ByteBuffer v, int vRowStride, int vPixelStride) {
        // Returns nothing; the native declaration receives the first argument as
        // nativeFramePointer.
        updateNativeCamera2Frame(originalFramePointer, width, height, mirror, flip, rotation,
                visibleOriginX, visibleOriginY, visibleSizeWidth, visibleSizeHeight,
                y, yRowStride, yPixelStride,
                u, uRowStride, uPixelStride,
                v, vRowStride, vPixelStride);
    }

    @Override
    public double nativeGetQuality(long framePointer) {
        // Adds no caching or range check; the result is whatever native code returns.
        return nativeGetCamera2FrameQuality(framePointer);
    }


    @Override
    public void nativeRelease(long framePointer) {
        // Nothing here clears or guards the pointer, so every call reaches native code.
        terminateNativeCamera2Frame(framePointer);
    }

    private static native long initializeNativeCamera2Frame(long originalFramePointer, int width, int height,
                                                            boolean mirror, boolean flip, int rotation,
                                                            float visibleOriginX, float visibleOriginY, float visibleSizeWidth, float visibleSizeHeight,
                                                            ByteBuffer y, int yRowStride, int yPixelStride,
                                                            ByteBuffer u, int uRowStride, int uPixelStride,
                                                            ByteBuffer v, int vRowStride, int vPixelStride);

    private static native void updateNativeCamera2Frame(long nativeFramePointer, int width, int height,
                                                        boolean mirror, boolean flip, int rotation,
                                                        float visibleOriginX, float visibleOriginY, float visibleSizeWidth, float visibleSizeHeight,
                                                        ByteBuffer y, int yRowStride, int yPixelStride,
                                                        ByteBuffer u, int uRowStride, int uPixelStride,
                                                        ByteBuffer v, int vRowStride, int vPixelStride);

    private static native double nativeGetCamera2FrameQuality(long framePointer);

    private static native void terminateNativeCamera2Frame(long framePointer);
}
