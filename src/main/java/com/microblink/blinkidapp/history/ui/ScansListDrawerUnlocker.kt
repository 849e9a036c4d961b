package com.microblink.blinkidapp.history.ui

import androidx.drawerlayout.widget.DrawerLayout

/**
 * Callback that unlocks the drawer of the scans list screen.
 */
class ScansListDrawerUnlocker(
    private val activity: ScansListActivity,
) : () -> Unit {
    /**
     * Unlocking lets the user open the drawer by swipe again after it was locked.
     */
    override fun invoke() {
        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }
}
