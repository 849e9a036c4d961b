package allscans

import android.view.MenuItem
import android.widget.PopupMenu

/** Hands a chosen item of a scan's popup menu to the holder's listener, with the row's current position. */
class ScanMenuItemClickListener(private val holder: ScanViewHolder) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The position is read at click time, not at bind time, so it follows rows that have
        // moved.
        holder.listener.onMenuItemClick(item, holder.adapterPosition)
        return true
    }
}
