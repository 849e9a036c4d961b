package ui.listeners

import androidx.recyclerview.widget.DiffUtil
import app.scan.ScanRecord

/** Scans are the same item when their ids match, and unchanged when all their columns match. */
class ScanDiffCallback(private val oldList: List<ScanRecord>, private val newList: List<ScanRecord>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * A matching id keeps the same row, so DiffUtil moves or rebinds it instead of removing and
     * inserting it.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id
    /**
     * Asked only for rows whose ids match; equality decides whether the row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
