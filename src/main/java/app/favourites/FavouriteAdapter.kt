/*
 * Shows saved scans in a RecyclerView, one FavouriteViewHolder per entry in scans. Rows report
 * events to the holder's ItemListener with an adapter position. itemListener turns that position
 * into the matching ScanRecord and forwards it to actions. Changes to the public scans list only
 * show once the adapter is notified.
 */
package app.favourites

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FavouriteItemBinding
import app.expiry.ExpiryStyles
import app.scan.ScanRecord
import app.scan.ui.ScanResults
import com.microblink.blinkidapp.R
import ui.hide
import util.ColorHelper
import util.DateHelper

class FavouriteAdapter(
    val actions: FavouriteActions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val scans: MutableList<ScanRecord> = mutableListOf()

    val itemListener = object : FavouriteViewHolder.ItemListener {
        override fun onAddClick() {
            actions.onAddClick()
        }

        override fun onRenameClick(position: Int) {
            // A holder that is detached or waiting for a layout pass reports NO_POSITION (-1), and
            // scans[-1] would throw, so such clicks are dropped.
            if (position != RecyclerView.NO_POSITION) {
                actions.onRenameClick(scans[position])
            }
        }

        override fun onOpenClick(position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                actions.onOpenClick(scans[position])
            }
        }

        override fun onMenuItemClick(item: MenuItem, position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                actions.onMenuItemClick(item, scans[position])
            }
        }

        override fun onMenuItemSelect(item: MenuItem, position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                actions.onMenuItemSelect(item, scans[position])
            }
        }
    }

    /**
     * There is only one view type and onCreateViewHolder ignores viewType, so every holder is a
     * FavouriteViewHolder and the cast in onBindViewHolder holds.
     */
    override fun getItemViewType(position: Int) = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding = FavouriteItemBinding.inflate(layoutInflater, parent, false)

        return FavouriteViewHolder(binding, itemListener)
    }

    override fun getItemCount() = scans.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as FavouriteViewHolder
        val scan = scans[position]
        val context = holder.itemView.context
        val binding = holder.binding

        binding.itemImage.clipToOutline = true

        // Holders are recycled, so the old image is cleared first. Otherwise a row whose scan has
        // no face image, and is not ANY_CARD or has no front image, would keep the previous scan's
        // picture.
        binding.itemImage.setImageDrawable(null)
        scan.faceImage?.let { binding.itemImage.setImageBitmap(it) } ?: run {

            if (scan.selectedDocument == ScanResults.ANY_CARD) {
                scan.documentFrontImage?.let { binding.itemImage.setImageBitmap(it) }
            }
        }

        binding.itemSubtitle1.text = scan.getDocumentDescription(context, true)
        binding.itemTitle.text = scan.displayTitle(context)

        // Set the expiry date, if present
        val dateFormat = DateHelper.dateFormat()
        // When dateOfExpiry is null the formatted text is null and the elvis branch hides the
        // second subtitle.
        val expiryDateText = scan.dateOfExpiry?.let { dateFormat.format(it) }
        expiryDateText?.let { formattedDate ->
            val style = DateHelper.expiryStyle(scan.dateOfExpiry, true)
            val icon = ExpiryStyles.icon(style)
            // The expiry-style icon goes at the end side, and the text takes the colour for the
            // same style.
            binding.itemSubtitle2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
            binding.itemSubtitle2.setTextColor(ColorHelper.getColor(context, ExpiryStyles.color(style)))
            DateHelper.setExpiryText(
                binding.itemSubtitle2,
                context.getString(R.string.date_of_expiry_subtitle, formattedDate)
            )
        } ?: binding.itemSubtitle2.hide()

        // The number passed to the listeners selects which click action they perform
        binding.btnRename.setOnClickListener(FavouriteClickListener(holder, 0))
        // Unlike the other listeners, the menu listener captures the scan bound now instead of
        // resolving it from the holder's position when clicked.
        binding.btnMenu.setOnClickListener(FavouriteMenuButtonListener(holder, context, scan))
        binding.btnShare.setOnClickListener(FavouriteClickListener(holder, 3))
        binding.root.setOnClickListener(FavouriteClickListener(holder, 1))
    }

}
