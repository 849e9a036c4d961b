/*
 * Binds the views of one favourites row, favourite_item, whose root is a MaterialCardView.
 * requireViewById throws at once when an id is missing, so every property is non-null once the
 * binding exists.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import androidx.core.view.ViewCompat
import com.microblink.blinkidapp.R

/** View binding of favourite_item. */
class FavouriteItemBinding private constructor(val root: MaterialCardView) {
    /**
     * Properties initialise in declaration order while the constructor runs. A layout without any
     * one of these ids makes bind throw.
     */
    val itemImage: ImageView = ViewCompat.requireViewById(root, R.id.itemImage)
    val itemTitle: TextView = ViewCompat.requireViewById(root, R.id.itemTitle)
    val itemSubtitle1: TextView = ViewCompat.requireViewById(root, R.id.itemSubtitle1)
    val itemSubtitle2: TextView = ViewCompat.requireViewById(root, R.id.itemSubtitle2)
    val btnMenu: Button = ViewCompat.requireViewById(root, R.id.btnMenu)
    val btnRename: Button = ViewCompat.requireViewById(root, R.id.btnRename)
    val btnShare: Button = ViewCompat.requireViewById(root, R.id.btnShare)

    companion object {
        @JvmStatic
        fun bind(view: View) = FavouriteItemBinding(view as MaterialCardView)

        // @JvmStatic lets Java code call bind and inflate on the class itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.favourite_item, parent, attach))
    }
}
