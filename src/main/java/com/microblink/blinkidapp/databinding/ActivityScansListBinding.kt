package com.microblink.blinkidapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.microblink.blinkidapp.R
import com.microblink.views.DaliNavigationView

/** View binding of activity_scans_list. */
class ActivityScansListBinding private constructor(val root: DrawerLayout) {
    val drawerLayout: DrawerLayout = root
    val filterToggle: SwitchMaterial = root.findViewById(R.id.filterToggle)
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    val scanControls: LinearLayout = root.findViewById(R.id.scanControls)
    val scanOptions: LinearLayout = root.findViewById(R.id.scanOptions)
    val btnScanId: Button = root.findViewById(R.id.btnScanId)
    val btnScanPassport: Button = root.findViewById(R.id.btnScanPassport)
    val btnScanAnyCard: Button = root.findViewById(R.id.btnScanAnyCard)
    val btnScan: FloatingActionButton = root.findViewById(R.id.btnScan)
    val navigationView: DaliNavigationView = root.findViewById(R.id.navigationView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityScansListBinding(inflater.inflate(R.layout.activity_scans_list, null, false) as DrawerLayout)
    }
}
