/*
 * Forwards a selected menu item, cast to MenuItem, and the holder's current adapter position to
 * its listener.
 */
package app.favourites

import android.view.MenuItem

internal class FavouriteMenuSelectAction(val holder: FavouriteViewHolder) : (Any?) -> Unit {
    override fun invoke(menuItem: Any?) = holder.listener.onMenuItemSelect(menuItem as MenuItem, holder.adapterPosition)
}
