/*
 * Resumes scanning on the activity; invoke builds a new instance for the same activity and ignores
 * the scope it is given.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity
import kotlinx.coroutines.CoroutineScope

class ScanningDoneCoroutine(private val activity: ScanningActivity) {

    fun create(): ScanningDoneCoroutine {
        return ScanningDoneCoroutine(activity)
    }

    fun invokeSuspend() {
        activity.resumeScanning()
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        create().invokeSuspend()
    }
}
