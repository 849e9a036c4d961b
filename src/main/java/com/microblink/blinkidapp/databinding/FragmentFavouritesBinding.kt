/*
 * Inflates the favourites list, whose layout is a single RecyclerView that serves as both root and
 * list.
 */
package com.microblink.blinkidapp.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.microblink.blinkidapp.R

/** View binding of fragment_favourites. */
class FragmentFavouritesBinding private constructor(val root: RecyclerView) {
    val recyclerView: RecyclerView = root

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentFavouritesBinding(inflater.inflate(R.layout.fragment_favourites, parent, attach) as RecyclerView)
    }
}
