package app.attribution

import android.content.Context

/**
 * The store the app was installed from, as the package manager reports its installer.
 */
class AttributionSource(context: Context) {

    /**
     * The deprecated call can return null, which becomes "unknown".
     */
    @Suppress("DEPRECATION")
    val store: String = context.packageManager.getInstallerPackageName(context.packageName) ?: "unknown"
}
