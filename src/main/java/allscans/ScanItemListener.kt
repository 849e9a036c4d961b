/*
 * Callbacks that a scan list raises, each with the clicked row's scan record.
 */
package allscans

import android.view.MenuItem
import app.scan.ScanRecord

interface ScanItemListener {

    fun onItemClick(scan: ScanRecord)

    fun onMenuItemClick(item: MenuItem, scan: ScanRecord)

    fun onFavouriteClick(scan: ScanRecord)
}
