/*
 * Resolves a HighlightViewModel through getViewModel on the stored component callbacks each time
 * it is called. The owner lambda is handed over uncalled, so getViewModel can produce the owner
 * itself.
 */
package com.microblink.blinkidapp.scanning

import android.content.ComponentCallbacks
import owner.ViewModelOwner
import qualifier.Qualifier
import app.scan.ui.HighlightViewModel
import viewmodel.getViewModel

class HighlightViewModelProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    private val parameters: () -> ViewModelOwner,
    defaultParameters: () -> Any?
) : () -> HighlightViewModel {
    override fun invoke(): HighlightViewModel {
        return callbacks.getViewModel(null, HighlightViewModel::class, parameters, null)
    }
}
