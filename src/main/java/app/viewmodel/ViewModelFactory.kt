package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lIIlllIlII.llIIlIlIIl_2
import lIlIIlIlIl.IlIllIlIIl_2

/**
 * Ignores modelClass and the outer type, so the caller must ensure the types agree.
 */
class ViewModelFactory<T : ViewModel>(
    val lifecycleOwner: llIIlIlIIl_2,
    val initializer: IlIllIlIIl_2<T>
) : ViewModelProvider.Factory {

    // Resolves the requested view model through lifecycleOwner with the values held by initializer
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        lifecycleOwner.llIIlIlIIl(initializer.llIIlIlIIl, initializer.IlIllIlIIl, initializer.llIIIlllll)
}
