/*
 * Shows scan records in a RecyclerView. Rows report clicks only by adapter position, through
 * ScanViewHolder.ViewHolderListener. The adapter's viewHolderListener maps each position back to a
 * record in scans and forwards it to the ScanItemListener. setScans replaces the contents with a
 * DiffUtil-computed update, so only changed rows are redrawn.
 */
package allscans

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.scan.ScanRecord
import app.scan.ui.ScanResults
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.databinding.ItemScanBinding
import extensions.showText
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import ui.hide
import ui.listeners.ScanDiffCallback

class ScanListAdapter(val listener: ScanItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val scans = mutableListOf<ScanRecord>()

    /**
     * adapterPosition is NO_POSITION while a row is being removed or rebound. A click in that
     * window is dropped instead of indexing scans with -1.
     */
    val viewHolderListener = object : ScanViewHolder.ViewHolderListener {

        override fun onItemClick(position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(scans[position])
            }
        }

        override fun onFavouriteClick(position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                listener.onFavouriteClick(scans[position])
            }
        }

        override fun onMenuItemClick(item: MenuItem, position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                listener.onMenuItemClick(item, scans[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemScanBinding.bind(layoutInflater.inflate(R.layout.item_scan, parent, false))
        return ScanViewHolder(binding, viewHolderListener)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ScanViewHolder) {
            val scan = scans[position]
            val context = this.itemView.context
            binding.faceImageView.clipToOutline = true
            val faceImage = scan.faceImage
            // Holders are recycled, so the image is cleared first. Otherwise a scan with neither a
            // face nor a usable front image would keep the previous row's picture.
            binding.faceImageView.setImageDrawable(null)
            if (faceImage != null) {
                binding.faceImageView.setImageBitmap(faceImage)
            } else if (scan.selectedDocument == ScanResults.ANY_CARD) {
                val frontImage = scan.documentFrontImage
                if (frontImage != null) {
                    binding.faceImageView.setImageBitmap(frontImage)
                }
            }
            val title = scan.displayTitle(context)
            val subtitle = scan.getDocumentDescription(context, true)
            // If both texts are present, both are shown. If both are blank, both views are hidden.
            // If only one is present, it goes in the title view. For example, a blank title with
            // subtitle "X" shows "X" as the title and hides the subtitle view.
            if (title.isNotBlank() && subtitle.isNotBlank()) {
                binding.titleTextView.showText(title)
                binding.documentTypeTextView.showText(subtitle)
            } else if (title.isBlank() && subtitle.isBlank()) {
                binding.titleTextView.hide()
                binding.documentTypeTextView.hide()
            } else {
                binding.titleTextView.showText(if (title.isNotBlank()) title else subtitle)
                binding.documentTypeTextView.hide()
            }
            // The timestamp is read as milliseconds since the epoch and shown as short date and
            // time in the default locale.
            binding.dateTextView.text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(Date(scan.timestamp))
            binding.cbFavourite.isChecked = scan.isFavourite
            // Listeners read adapterPosition when clicked, not the bound position, so they stay
            // correct after items move without a rebind.
            binding.cbFavourite.setOnClickListener {
                this.listener.onFavouriteClick(adapterPosition)
            }
            // Action 0 makes ScanActionClickListener open the item popup; the scan passed in is
            // the one bound here.
            binding.scanItemMenu.setOnClickListener(ScanActionClickListener(context, scan, this, 0))
            binding.root.setOnClickListener {
                this.listener.onItemClick(adapterPosition)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // There is one row layout, so the view type is constant.
        return 1
    }

    override fun getItemCount(): Int {
        return scans.size
    }

    fun setScans(list: List<ScanRecord>) {
        // The diff compares the current contents with the new list. The updates are dispatched,
        // then the backing list is refilled with the new elements. Later changes to the caller's
        // list therefore don't reach the adapter.
        val diffCallback = ScanDiffCallback(scans, list)
        val diff = DiffUtil.calculateDiff(diffCallback)
        diff.dispatchUpdatesTo(this)
        scans.clear()
        scans.addAll(list)
    }
}
