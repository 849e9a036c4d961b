/*
 * Binds one row of the scans list. Its root must be a LinearLayout, and each child is found once
 * through ViewCompat.requireViewById, so a missing id throws.
 */
package com.microblink.blinkidapp.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.microblink.blinkidapp.R

/** View binding of item_scan. */
class ItemScanBinding private constructor(val root: LinearLayout) {
    val faceImageView: ImageView = ViewCompat.requireViewById(root, R.id.faceImageView)
    val titleTextView: TextView = ViewCompat.requireViewById(root, R.id.titleTextView)
    val documentTypeTextView: TextView = ViewCompat.requireViewById(root, R.id.documentTypeTextView)
    val dateTextView: TextView = ViewCompat.requireViewById(root, R.id.dateTextView)
    val cbFavourite: CheckBox = ViewCompat.requireViewById(root, R.id.cbFavourite)
    val scanItemMenu: Button = ViewCompat.requireViewById(root, R.id.scanItemMenu)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemScanBinding(view as LinearLayout)
    }
}
