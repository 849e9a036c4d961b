/*
 * Picks one target FPS range from the auto-exposure ranges a camera reports. Each bound of 1000 or
 * more is divided by 1000, and among the scaled ranges whose upper bound is 30, the one with the
 * lowest lower bound is kept.
 */
package device.quirks;

import androidx.camera.core.impl.Quirk;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;


public class TargetFpsRange implements Quirk
{
    /**
     * Null when the camera reports no ranges, or none whose scaled upper bound is 30.
     */
    public final Range<Integer> fpsRange;
    
    public TargetFpsRange(final CameraCharacteristics characteristics) {
        final Range<Integer>[] availableRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range<Integer> fpsRange = null;
        if (availableRanges != null && availableRanges.length != 0) {
            for (final Range<Integer> range : availableRanges) {
                int upper = range.getUpper();
                int lower = range.getLower();
                // Bounds of 1000 and above are scaled down by 1000
                if (range.getUpper() >= 1000) {
                    upper = range.getUpper() / 1000;
                }
                if (range.getLower() >= 1000) {
                    lower = range.getLower() / 1000;
                }
                // For example, [15000,30000] becomes [15,30], and [7,30] stays as it is.
                final Range<Integer> scaledRange = new Range<Integer>(lower, upper);
                // Keep the range ending at 30 with the lowest lower bound
                if (scaledRange.getUpper() == 30 && (fpsRange == null || scaledRange.getLower() < fpsRange.getLower())) {
                    fpsRange = scaledRange;
                }
            }
        }
        this.fpsRange = fpsRange;
    }
}
