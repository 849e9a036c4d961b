/*
 * Looks up the navigation drawer's view and its ad panel in a given root view, once, when bind
 * builds the binding. Each lookup uses ViewCompat.requireViewById, so a view missing from the root
 * makes bind throw rather than leave a null field.
 */
package com.app.ui.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import androidx.core.view.ViewCompat
import com.microblink.blinkidapp.R

/** View binding of view_navigation, merged into the DaliNavigationView given to bind. */
class ViewNavigationBinding private constructor(val root: View) {
    val daliNavView: NavigationView = ViewCompat.requireViewById(root, R.id.daliNavView)
    val contentAd: LinearLayout = ViewCompat.requireViewById(root, R.id.contentAd)
    val tvNavigationAd: TextView = ViewCompat.requireViewById(root, R.id.tvNavigationAd)
    val btnNavigationAd: Button = ViewCompat.requireViewById(root, R.id.btnNavigationAd)
    val btnNavigationInstall: Button = ViewCompat.requireViewById(root, R.id.btnNavigationInstall)

    companion object {
        // @JvmStatic lets Java code call bind on the class itself instead of through Companion.
        @JvmStatic
        fun bind(view: View) = ViewNavigationBinding(view)
    }
}
