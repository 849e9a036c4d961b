/*
 * Declares the callbacks through which favourite-list rows report add, rename, open and menu
 * events for a scan.
 */
package app.favourites

import android.view.MenuItem
import app.scan.ScanRecord

interface FavouriteActions {
    fun onAddClick()
    fun onRenameClick(scan: ScanRecord)
    fun onOpenClick(scan: ScanRecord)
    fun onMenuItemClick(item: MenuItem, scan: ScanRecord)
    fun onMenuItemSelect(item: MenuItem, scan: ScanRecord)
}
