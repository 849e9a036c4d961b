/*
 * Exposes a fixed one-entry list of model names on a Quirk class.
 */
package device.quirks;

import androidx.camera.core.impl.Quirk;

import java.util.Arrays;
import java.util.List;

public class CameraDisabledModels implements Quirk
{
    public static final List<String> modelNames;
    
    static {
        modelNames = Arrays.asList("NEXUS 4");
    }
}
