package com.microblink.blinkidapp.scanning

import com.microblink.blinkidapp.R
import snackbar.SnackbarBuilder

/**
 * Only the text is set, so every other snackbar setting keeps the builder's defaults.
 */
object ClipboardCopiedSnackbar : (SnackbarBuilder) -> Unit {

    override fun invoke(snackbar: SnackbarBuilder) {
        with(snackbar) {
            text = R.string.copied_to_clipboard
        }
    }
}
