package device.quirks;

import quirk.QuirkMarker;

/**
 * Empty implementation of DeviceQuirk; identity comes only from the type.
 */
public class DeviceQuirkSet implements QuirkMarker
{
}
