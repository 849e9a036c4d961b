/*
 * Asks the package manager, through the Koin-provided Context, whether the device declares NFC
 * support.
 */
package device

import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** What the device has. */
object DeviceInfo : KoinComponent {
    fun hasNfc() = get<Context>().packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
}
