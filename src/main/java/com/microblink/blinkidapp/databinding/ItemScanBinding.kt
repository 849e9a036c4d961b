package com.microblink.blinkidapp.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.microblink.blinkidapp.R

/** View binding of item_scan. */
class ItemScanBinding private constructor(val root: LinearLayout) {
    val faceImageView: ImageView = root.findViewById(R.id.faceImageView)
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)
    val documentTypeTextView: TextView = root.findViewById(R.id.documentTypeTextView)
    val dateTextView: TextView = root.findViewById(R.id.dateTextView)
    val cbFavourite: CheckBox = root.findViewById(R.id.cbFavourite)
    val scanItemMenu: ImageButton = root.findViewById(R.id.scanItemMenu)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemScanBinding(view as LinearLayout)
    }
}
