package device.quirks;

import androidx.camera.core.impl.Quirk;

/**
 * Empty implementation of Quirk; identity comes only from the type.
 */
public class DeviceQuirkSet implements Quirk
{
}
