// Stand-in for the vendor recognition SDK (not served): a camera error it reports.
package com.microblink.hardware.camera;

public class CameraResolutionTooSmallException extends RuntimeException {
    public CameraResolutionTooSmallException(String message) {
        super(message);
    }
}
