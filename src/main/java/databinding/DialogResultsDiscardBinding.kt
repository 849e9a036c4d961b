/*
 * Gives typed access to the "don't ask again" checkbox of the dialog that confirms discarding
 * results.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.view.ViewGroup
import android.widget.CheckBox
import com.microblink.blinkidapp.R

class DialogResultsDiscardBinding(val root: View) {
    /**
     * requireViewById throws if the checkbox is missing.
     */
    val cbDontAskAgain: CheckBox = ViewCompat.requireViewById(root, R.id.cbDontAskAgain)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.dialog_results_discard, parent, attach))

        fun bind(view: View) = DialogResultsDiscardBinding(view)
    }
}
