/*
 * Binds the main scans screen, whose root is a drawer layout. All views are found once, at
 * construction, through ViewCompat.requireViewById, so a missing id throws instead of leaving a
 * null field. The only way in is inflate, which creates the layout without a parent.
 */
package com.microblink.blinkidapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import androidx.core.view.ViewCompat
import com.microblink.blinkidapp.R
import com.microblink.views.DaliNavigationView

/** View binding of activity_scans_list. */
class ActivityScansListBinding private constructor(val root: DrawerLayout) {
    /**
     * The same object as root. It is kept under a second name so drawer code can refer to it by
     * its role.
     */
    val drawerLayout: DrawerLayout = root
    val filterToggle: SwitchMaterial = ViewCompat.requireViewById(root, R.id.filterToggle)
    val emptyView: TextView = ViewCompat.requireViewById(root, R.id.emptyView)
    val scanControls: LinearLayout = ViewCompat.requireViewById(root, R.id.scanControls)
    val scanOptions: LinearLayout = ViewCompat.requireViewById(root, R.id.scanOptions)
    val btnScanId: Button = ViewCompat.requireViewById(root, R.id.btnScanId)
    val btnScanPassport: Button = ViewCompat.requireViewById(root, R.id.btnScanPassport)
    val btnScanAnyCard: Button = ViewCompat.requireViewById(root, R.id.btnScanAnyCard)
    val btnScan: ExtendedFloatingActionButton = ViewCompat.requireViewById(root, R.id.btnScan)
    /**
     * The drawer's navigation view, found inside the drawer layout itself.
     */
    val navigationView: DaliNavigationView = ViewCompat.requireViewById(root, R.id.navigationView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityScansListBinding(inflater.inflate(R.layout.activity_scans_list, null, false) as DrawerLayout)
    }
}
