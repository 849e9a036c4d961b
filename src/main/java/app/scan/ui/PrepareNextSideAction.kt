/*
 * Function object that returns the Long from the activity's configureRecognizers call.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity

class PrepareNextSideAction(private val activity: ScanningActivity): (() -> Long) {
    override fun invoke(): Long{
        return activity.configureRecognizers()
    }
}
