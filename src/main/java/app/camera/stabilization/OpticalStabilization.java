/*
 * Detects whether the camera lens offers optical image stabilization and, if it does, switches it
 * on in capture requests. readCapabilities fills two flags from the camera characteristics, and
 * applyTo reads them later, so readCapabilities must run first. If both flags are still false,
 * applyTo leaves the builder untouched.
 */
package app.camera.stabilization;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import app.camera.stabilization.keys.CharacteristicKeys;
import app.camera.stabilization.keys.RequestKeys;
import app.util.DeviceCompat;

public class OpticalStabilization {
    public boolean oisSupported = false;
    public boolean supportsOffMode = false;

    public void readCapabilities(CameraCharacteristics chars) {
        // The extra mode list is only queried when DeviceCompat allows it; otherwise
        // supportsOffMode keeps its current value.
        if (DeviceCompat.isCompatible()) {
            try {
                final int[] modes = chars.get(CharacteristicKeys.AVAILABLE_MODES);
                if (modes != null) {
                    for (final int mode : modes) {
                        if (mode == 0) {
                            supportsOffMode = true;
                            break;
                        }
                    }
                }
            } catch (final IllegalArgumentException e) {
                // Key not available on this device: fall back to false
                supportsOffMode = false;
            }
        }

        final int[] sup = chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        // A missing list leaves oisSupported as it was.
        if (sup == null)
            return;
        for (final int s : sup) {
            if (s == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                oisSupported = true;
                return;
            }
        }
    }

    public void applyTo(CaptureRequest.Builder builder) {
        if (oisSupported) {
            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON);
            // The extra key, set to 0, is only written when stabilization is on and the device
            // listed mode 0.
            if (supportsOffMode) {
                builder.set(RequestKeys.MODE,
                        0);
            }
        }
    }
}
