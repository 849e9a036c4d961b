/*
 * Opens the popup menu of one favourite row at the clicked view. A chosen item goes through
 * MenuItemListener to FavouriteMenuClickAction, which gets this row's holder.
 */
package app.favourites

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import app.scan.ScanRecord
import com.microblink.blinkidapp.R
import extensions.setupMenu

/** Opens a favourite's popup menu at the clicked button. */
class FavouriteMenuButtonListener(
    private val holder: FavouriteViewHolder,
    private val context: Context,
    private val scan: ScanRecord
) : View.OnClickListener {
    override fun onClick(view: View) {
        val popup = PopupMenu(context, view)
        popup.inflate(R.menu.menu_favourites_item)
        // setupMenu adjusts the inflated menu for this scan, so it must run after inflate and
        // before show.
        popup.menu.setupMenu(context, scan)
        popup.setOnMenuItemClickListener(MenuItemListener(FavouriteMenuClickAction(holder)))
        popup.show()
    }
}
