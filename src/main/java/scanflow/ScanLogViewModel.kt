package scanflow

import androidx.lifecycle.ViewModel

/** What the engine reported since the last frame upload; each upload sends and clears it. */
class ScanLogViewModel : ViewModel() {
    /**
     * The list object is never replaced; only its contents change.
     */
    val messages = mutableListOf<String>()
}
