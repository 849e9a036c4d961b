/*
 * Gives typed access to the four views of one result row: section header, key, value and status
 * icon, each found once when bound.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.microblink.blinkidapp.R

/** Binding of layout result_list_item_string: one field of the results. */
class ResultListItemStringBinding(val root: View) {
    val textHeaderTitle: TextView = ViewCompat.requireViewById(root, R.id.textHeaderTitle)
    val tvStringItemKey: TextView = ViewCompat.requireViewById(root, R.id.tvStringItemKey)
    val tvStringItemValue: TextView = ViewCompat.requireViewById(root, R.id.tvStringItemValue)
    /**
     * Status icon for the expiry date or a warning; ResultViewHolder decides when it shows.
     */
    val ivStatus: ImageView = ViewCompat.requireViewById(root, R.id.ivStatus)

    companion object {
        // Defaults inflate without a parent and without attaching.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.result_list_item_string, parent, attach))

        fun bind(view: View) = ResultListItemStringBinding(view)
    }
}
