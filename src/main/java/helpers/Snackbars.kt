package helpers

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows a snackbar on [view] after [setup] has given it its text and action. */
object Snackbars {
    fun show(view: View, setup: (Snackbar) -> Unit) {
        // The snackbar is made with empty text, so setup must supply it; it shows for LENGTH_LONG.
        Snackbar.make(view, "", Snackbar.LENGTH_LONG).also(setup).show()
    }
}
