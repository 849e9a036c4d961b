/*
 * Forwards a clicked menu item, cast to MenuItem, and the holder's current adapter position to its
 * listener.
 */
package app.favourites

import android.view.MenuItem

internal class FavouriteMenuClickAction(val holder: FavouriteViewHolder) : (Any?) -> Unit {
    override fun invoke(menuItem: Any?) = holder.listener.onMenuItemClick(menuItem as MenuItem, holder.adapterPosition)
}
