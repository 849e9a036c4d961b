package device.quirks;

import quirk.QuirkMarker;

import java.util.Arrays;
import java.util.List;

/**
 * Model names are fixed-size; Arrays.asList rejects add and remove.
 */
public class CameraDisabledModels implements QuirkMarker
{
    public static final List<String> modelNames;
    
    static {
        modelNames = Arrays.asList("NEXUS 4");
    }
}
