/*
 * Builds a ViewModelOwner from the callbacks object on every call. The hard cast throws if
 * callbacks is not a ViewModelStoreOwner, and the saved-state registry becomes null when it is not
 * a SavedStateRegistryOwner.
 */
package com.microblink.blinkidapp.scanning

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import owner.ViewModelOwner

class SavedStateViewModelFactoryProvider(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner(
            (callbacks as ViewModelStoreOwner).viewModelStore,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
