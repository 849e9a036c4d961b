package viewlookup

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among a layout root's descendants (the root itself excluded). */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        // A plain view has no children, so nothing is found.
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            // A child's findViewById also matches the child itself; the first child in order wins.
            rootView.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
