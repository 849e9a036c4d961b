package ui.listeners

import android.view.MenuItem
import app.scan.ScanRecord
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.general.eventlogging.EventSource

/** The scan actions of the two scan lists, carried out by their host activity. */
interface ScanActionsListener {
    /**
     * Each action carries the scan it concerns and an event-logging value, an item type or an
     * EventSource.
     */
    fun onScanClicked(scan: ScanRecord, itemType: Event.SsItemClicked.ItemType)
    fun onScanMenuItemClicked(menuItem: MenuItem, scan: ScanRecord, source: EventSource)
    /** The favourite toggle of an all-scans row. */
    fun onFavouriteClick(scan: ScanRecord, source: EventSource)
    /**
     * Adding concerns no existing scan, so only the source is given.
     */
    fun onAddClick(source: EventSource)
    fun onOpenClick(scan: ScanRecord, itemType: Event.SsItemClicked.ItemType)
    fun onMenuItemClick(item: MenuItem, scan: ScanRecord, source: EventSource)
    fun onRenameClick(scan: ScanRecord, source: EventSource)
    fun onMenuItemSelect(item: MenuItem, scan: ScanRecord, source: EventSource)
}
