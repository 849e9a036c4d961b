package app.favourites

import android.view.View

/** The clicks of a favourite row: [action] 0 renames its scan, any other opens it. */
class FavouriteClickListener(private val holder: FavouriteViewHolder, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (action == 0) {
            // The position is read at click time, and it can be NO_POSITION while the row is being
            // removed.
            holder.listener.onRenameClick(holder.adapterPosition)
        } else {
            holder.listener.onOpenClick(holder.adapterPosition)
        }
    }
}
