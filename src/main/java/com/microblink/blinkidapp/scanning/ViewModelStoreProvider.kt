/*
 * Returns the captured activity's ViewModelStore on every call, taking it from the activity rather
 * than creating one.
 */
package com.microblink.blinkidapp.scanning

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
