/*
 * Gives typed access to the single text view of the data anonymization dialog, found once when
 * bound.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.microblink.blinkidapp.R

/** View binding of layout data_anonymization_dialog. */
class DataAnonymizationDialogBinding private constructor(val root: View) {
    /**
     * Throws at bind time if the layout has no view with this id.
     */
    val text: TextView = root.findViewById<TextView>(R.id.text)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.data_anonymization_dialog, parent, attach))

        @JvmStatic
        fun bind(view: View) = DataAnonymizationDialogBinding(view)
    }
}
