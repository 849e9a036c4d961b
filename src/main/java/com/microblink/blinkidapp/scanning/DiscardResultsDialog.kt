/*
 * Fills a dialog builder for discarding scan results: it sets the title, the message and the
 * dialog container's root view. The positive button goes to a ScanningDialogClickListener built
 * from the activity, the container and 0, and a cancel button has no listener.
 */
package com.microblink.blinkidapp.scanning

import android.widget.FrameLayout
import com.microblink.blinkidapp.R
import dialog.NfcDialogBuilder
import scanui.ScanningDialogClickListener
import views.DialogContainer

class DiscardResultsDialog(
    private val container: DialogContainer,
    private val activity: ScanningActivity
) : (NfcDialogBuilder) -> Unit {

    override fun invoke(dialog: NfcDialogBuilder) {
        with(dialog) {
            setTitle(R.string.results_discard_dialog_title)
            setMessage(R.string.results_discard_dialog_message)
            // The cast throws ClassCastException unless the container's root is a FrameLayout.
            setView(container.root as FrameLayout)
            setPositiveButton(R.string.results_discard_scan, ScanningDialogClickListener(activity, container, 0))
            setNegativeButton(android.R.string.cancel, null)
        }
    }
}
