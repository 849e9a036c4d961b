/*
 * Restyles a given snackbar by replacing its text with the copied-to-clipboard string resource,
 * leaving its other settings untouched.
 */
package com.microblink.blinkidapp.scanning

import com.microblink.blinkidapp.R
import com.google.android.material.snackbar.Snackbar

object ClipboardCopiedSnackbar : (Snackbar) -> Unit {

    override fun invoke(snackbar: Snackbar) {
        with(snackbar) {
            setText(R.string.copied_to_clipboard)
        }
    }
}
