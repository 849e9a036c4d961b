package permissions

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.microblink.blinkidapp.R

/**
 * The storage permission that sharing asks for with STORAGE_REQUEST: granted runs
 * [onGranted], denied says so on [root].
 */
object PermissionResultHandler {
    const val STORAGE_REQUEST = 70

    fun handle(activity: Activity, requestCode: Int, grantResults: IntArray, root: View, onGranted: () -> Unit) {
        // Other request codes belong to other handlers and are ignored.
        if (requestCode != STORAGE_REQUEST) return
        // An empty result, as from an interrupted request, counts as denied. Every permission
        // asked for must be granted.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        } else {
            Snackbar.make(root, activity.getString(R.string.storage_permission_denied), Snackbar.LENGTH_LONG).show()
        }
    }
}
