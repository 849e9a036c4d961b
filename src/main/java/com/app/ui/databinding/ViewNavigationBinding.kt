package com.app.ui.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.microblink.blinkidapp.R

/** View binding of view_navigation, merged into the DaliNavigationView given to bind. */
class ViewNavigationBinding private constructor(val root: View) {
    val daliNavView: NavigationView = root.findViewById(R.id.daliNavView)
    val contentAd: LinearLayout = root.findViewById(R.id.contentAd)
    val tvNavigationAd: TextView = root.findViewById(R.id.tvNavigationAd)
    val btnNavigationAd: Button = root.findViewById(R.id.btnNavigationAd)
    val btnNavigationInstall: Button = root.findViewById(R.id.btnNavigationInstall)

    companion object {
        @JvmStatic
        fun bind(view: View) = ViewNavigationBinding(view)
    }
}
