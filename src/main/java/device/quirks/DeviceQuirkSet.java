package device.quirks;

import compat.DeviceQuirk;

/**
 * Empty implementation of DeviceQuirk; identity comes only from the type.
 */
public class DeviceQuirkSet implements DeviceQuirk
{
}
