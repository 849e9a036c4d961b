/*
 * The all-scans layout is a bare RecyclerView, so the root is the list itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.microblink.blinkidapp.R

/** View binding of fragment_all_scans. */
class FragmentAllScansBinding private constructor(val root: RecyclerView) {
    val recyclerView: RecyclerView = root

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentAllScansBinding(inflater.inflate(R.layout.fragment_all_scans, parent, attach) as RecyclerView)
    }
}
