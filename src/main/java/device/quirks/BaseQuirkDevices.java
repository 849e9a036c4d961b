package device.quirks;

import quirk.QuirkMarker;

/**
 * Marker type with no members; it carries meaning only through its type.
 */
public class BaseQuirkDevices implements QuirkMarker
{
}
