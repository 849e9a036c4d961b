/*
 * Holds a scan row's binding and the listener that its clicks reach by adapter position. The
 * adapter turns those positions back into scan records.
 */
package allscans

import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.microblink.blinkidapp.databinding.ItemScanBinding

class ScanViewHolder(val binding: ItemScanBinding, val listener: ViewHolderListener) : RecyclerView.ViewHolder(binding.root) {

    interface ViewHolderListener {

        fun onItemClick(position: Int)

        fun onFavouriteClick(position: Int)

        fun onMenuItemClick(item: MenuItem, position: Int)
    }

}
