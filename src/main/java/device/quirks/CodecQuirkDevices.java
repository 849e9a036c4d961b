/*
 * Builds two static sets when the class loads: device names and integer flags. The flag set always
 * holds 1 and depends on the running SDK level.
 */
package device.quirks;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import androidx.camera.core.impl.Quirk;

public final class CodecQuirkDevices implements Quirk
{
    public static final Set<String> codecModelNames;
    public static final Set<Integer> codecFlags;
    
    static {
        codecModelNames = new HashSet<String>(Arrays.asList("heroqltevzw", "heroqltetmo"));
        codecFlags = new HashSet<Integer>();
        codecFlags.add(1);
        // On SDK levels below N the flag set holds only 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            codecFlags.add(3);
        }
    }
}
