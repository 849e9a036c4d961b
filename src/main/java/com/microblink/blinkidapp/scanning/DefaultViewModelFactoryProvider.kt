/*
 * Returns the default ViewModel factory of the activity captured at construction, reading it again
 * from the activity on every call.
 */
package com.microblink.blinkidapp.scanning

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
