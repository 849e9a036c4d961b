/*
 * Supplies an AllScansViewModel on every call by resolving it through getViewModel on the stored
 * component callbacks, passing the owner lambda along as a function rather than as an owner value.
 */
package com.microblink.blinkidapp.scanning

import allscans.AllScansViewModel
import android.content.ComponentCallbacks
import owner.ViewModelOwner
import qualifier.Qualifier
import viewmodel.getViewModel

class AllScansViewModelProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    private val parameters: () -> ViewModelOwner,
    defaultParameters: () -> Any?
) : () -> AllScansViewModel {
    override fun invoke(): AllScansViewModel {
        return callbacks.getViewModel(null, AllScansViewModel::class, parameters, null)
    }
}
