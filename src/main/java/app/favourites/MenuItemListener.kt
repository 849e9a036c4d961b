package app.favourites

import android.view.MenuItem
import android.widget.PopupMenu

/** Hands a chosen popup menu item to [action]. */
class MenuItemListener(private val action: (Any?) -> Unit) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        action(item)
        // Returning true claims the click, so no other handler sees the item.
        return true
    }
}
