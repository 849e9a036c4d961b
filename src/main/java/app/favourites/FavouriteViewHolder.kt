/*
 * Holds one favourite row's view binding together with the listener that its click handlers call.
 */
package app.favourites

import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FavouriteItemBinding

class FavouriteViewHolder(
    val binding: FavouriteItemBinding,
    val listener: ItemListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Events carry adapter positions, which may be NO_POSITION, rather than scans.
     */
    interface ItemListener {
        fun onRenameClick(position: Int)
        fun onOpenClick(position: Int)
        fun onAddClick()
        fun onMenuItemClick(item: MenuItem, position: Int)
        fun onMenuItemSelect(item: MenuItem, position: Int)
    }

}
