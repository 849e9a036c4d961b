package device.quirks;

import androidx.camera.core.impl.Quirk;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;


public class TargetFpsRange implements Quirk
{
    /**
     * Null when the camera reports no ranges or none ends at 30.
     */
    public final Range<Integer> fpsRange;
    
    public TargetFpsRange(final CameraCharacteristics cameraCharacteristicsReader) {
        final Range<Integer>[] array = cameraCharacteristicsReader.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range<Integer> fpsRange = null;
        if (array != null && array.length != 0) {
            for (final Range<Integer> range : array) {
                int upper = range.getUpper();
                int lower = range.getLower();
                // Bounds of 1000 and above are scaled down by 1000
                if (range.getUpper() >= 1000) {
                    upper = range.getUpper() / 1000;
                }
                if (range.getLower() >= 1000) {
                    lower = range.getLower() / 1000;
                }
                final Range<Integer> range2 = new Range<Integer>(lower, upper);
                // Keep the range ending at 30 with the lowest lower bound
                if (range2.getUpper() == 30 && (fpsRange == null || range2.getLower() < fpsRange.getLower())) {
                    fpsRange = range2;
                }
            }
        }
        this.fpsRange = fpsRange;
    }
}
