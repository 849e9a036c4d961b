package device.quirks;

import quirk.QuirkMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds device names in a mutable list, so entries can be added at runtime.
 */
public class FishQuirkDevices implements QuirkMarker
{
    public static final List<String> deviceNames;
    
    static {
        deviceNames = new ArrayList<String>(Arrays.asList("sunfish", "bramble", "redfin"));
    }
}
