/*
 * Gives typed access to the toolbar and the debug instructions text of the settings layout, each
 * found once when bound.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.microblink.blinkidapp.R

/** View binding of layout activity (the settings and debug settings screens). */
class ActivityBinding private constructor(val root: View) {
    /**
     * The lookups throw at bind time if the layout lacks either view.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val tvDebugInstructions: TextView = root.findViewById<TextView>(R.id.tvDebugInstructions)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.activity, parent, attach))

        @JvmStatic
        fun bind(view: View) = ActivityBinding(view)
    }
}
