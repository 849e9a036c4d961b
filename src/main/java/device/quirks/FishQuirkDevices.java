/*
 * Holds three device names in a static ArrayList, which, unlike the bare Arrays.asList view, lets
 * entries be added or removed.
 */
package device.quirks;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FishQuirkDevices implements Quirk
{
    public static final List<String> deviceNames;
    
    static {
        deviceNames = new ArrayList<String>(Arrays.asList("sunfish", "bramble", "redfin"));
    }
}
