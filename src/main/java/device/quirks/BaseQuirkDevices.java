/*
 * Declares an empty Quirk implementation with no fields or methods.
 */
package device.quirks;

import androidx.camera.core.impl.Quirk;

public class BaseQuirkDevices implements Quirk
{
}
