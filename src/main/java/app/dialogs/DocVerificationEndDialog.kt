package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import com.microblink.blinkidapp.R
import dialogs.createAlertDialog

/** Tells that this document cannot be verified; [onConfirm] ends the verification. */
fun Activity.docVerificationEndDialog(onConfirm: DialogInterface.OnClickListener) = createAlertDialog(this) {
    setTitle(R.string.doc_verification_end_title)
    setMessage(R.string.doc_verification_end_message)
    // Back and outside touches do nothing, and OK is the only button.
    setCancelable(false)
    setPositiveButton(android.R.string.ok, onConfirm)
}
