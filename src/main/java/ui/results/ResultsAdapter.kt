/*
 * Feeds a RecyclerView with a scan's result screen: one string row per scan entry, header rows for
 * the signature and the document images, and an optional rate-app footer. The init block fills the
 * header and footer lists once. After that, getItemCount, getItemViewType and onBindViewHolder all
 * work out what a row means from the same position arithmetic over those list sizes and
 * scanResult.items. getItemViewType picks a type, onCreateViewHolder turns it into one of four
 * holder kinds, and onBindViewHolder maps the position back into dataItems or the scan's images,
 * so a change to any group's size or order must be made in all three.
 */
package ui.results

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.result.entry.ResultEntry
import com.microblink.blinkidapp.R
import databinding.ImagesBinding
import databinding.ResultListItemStringBinding
import extensions.setImage
import holders.ImageHolder
import holders.ImagesHolder
import holders.RateHolder
import holders.ResultViewHolder
import imagebinding.ImageItemBinding
import ratingbinding.RateBinding
import results.ResultDisplayData
import ui.hide
import ui.show
import viewlookup.ViewLookup

/**
 * Rows are laid out as leading items, then scan data items, then header items (signature, document
 * images), then footer items such as the rate-app row.
 */
class ResultsAdapter(
    private val context: Context,
    private val scanResult: ResultDisplayData,
    private val showAgeWarning: Boolean,
    private val copyListener: ResultViewHolder.CopyListener,
    showRateApp: Boolean,
    private val expiryStatus: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val footerItems: MutableList<FooterItem> = mutableListOf()
    private val leadingItems: MutableList<LeadingItem> = mutableListOf()
    /**
     * Filled only in init, with the signature entry added before the images entry, so the
     * signature row comes first.
     */
    private val headerItems: MutableList<ResultHeaderItem> = mutableListOf()
    // The chip's readable entries follow the image rows.
    private val dataItems = scanResult.items + scanResult.readableNfcItems
    /**
     * Starts empty; it decides whether ImagesHolder shows its title and whether getItemViewType
     * produces the two NFC title rows.
     */
    private var imageItems = emptyList<ResultEntry<*>>()

    /**
     * Both counts serve as offsets in every position calculation, so they must match the lists'
     * contents while the adapter is attached.
     */
    val headerCount: Int
        get() = headerItems.size

    val leadingCount: Int
        get() = leadingItems.size

    init {
        if (scanResult.signature != null) {
            headerItems.add(HeaderItem(1))
        }

        // A single images row covers both sides and is added when at least one side exists.
        if (scanResult.frontImage != null || scanResult.backImage != null) {
            headerItems.add(HeaderItem(0))
        }

        if (showRateApp) {
            footerItems.add(RateFooter())
        }
    }



    /**
     * For the image, rate and images layouts each required child is looked up, and a missing one
     * throws through missingView with the resource name instead of failing later during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.result_list_item_image, parent, false)
                val ivImageItemValue = ViewLookup.findChildViewById(view, R.id.ivImageItemValue) as ImageView?
                    ?: throw missingView(view, R.id.ivImageItemValue)
                val tvImageItemKey = ViewLookup.findChildViewById(view, R.id.tvImageItemKey) as TextView?
                    ?: throw missingView(view, R.id.tvImageItemKey)
                ImageHolder(ImageItemBinding(view as LinearLayout, ivImageItemValue, tvImageItemKey))
            }

            TYPE_RATE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.result_list_footer_rate, parent, false)
                val btnNegative = ViewLookup.findChildViewById(view, R.id.buttonNegative) as TextView?
                    ?: throw missingView(view, R.id.buttonNegative)
                val btnNeutral = ViewLookup.findChildViewById(view, R.id.buttonNeutral) as TextView?
                    ?: throw missingView(view, R.id.buttonNeutral)
                val btnPositive = ViewLookup.findChildViewById(view, R.id.buttonPositive) as TextView?
                    ?: throw missingView(view, R.id.buttonPositive)
                val title = ViewLookup.findChildViewById(view, R.id.title) as TextView?
                    ?: throw missingView(view, R.id.title)
                RateHolder(RateBinding(view as LinearLayout, btnNegative, btnNeutral, btnPositive, title))
            }

            // The three string-row types share one layout and differ only in the string resource
            // passed to ResultViewHolder; TYPE_DEFAULT passes 0.
            TYPE_NFC_BIOMETRIC_DATA -> {
                val binding = ResultListItemStringBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ResultViewHolder(binding, context, copyListener, R.string.nfc_biometric_data)
            }

            TYPE_NFC_SCANNED_DATA -> {
                val binding = ResultListItemStringBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ResultViewHolder(binding, context, copyListener, R.string.nfc_scanned_data)
            }

            TYPE_DEFAULT -> {
                val binding = ResultListItemStringBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ResultViewHolder(binding, context, copyListener, 0)
            }

            else -> {
                // Any view type not matched above builds the document images row; hasImages is
                // captured from imageItems when the holder is created.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.result_list_images, parent, false)
                val ivFirstSide = ViewLookup.findChildViewById(view, R.id.ivFirstSideImg) as ImageView?
                    ?: throw missingView(view, R.id.ivFirstSideImg)
                val ivSecondSide = ViewLookup.findChildViewById(view, R.id.ivSecondSideImg) as ImageView?
                    ?: throw missingView(view, R.id.ivSecondSideImg)
                val textHeaderTitle = ViewLookup.findChildViewById(view, R.id.textHeaderTitle) as TextView?
                    ?: throw missingView(view, R.id.textHeaderTitle)
                ImagesHolder(ImagesBinding(view as LinearLayout, ivFirstSide, ivSecondSide, textHeaderTitle), imageItems.isNotEmpty())
            }
        }
    }

    /**
     * Returns rather than throws, so each lookup can use it with an elvis throw; getResourceName
     * gives the full resource name for the message.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Example with no leading items, 3 items, 2 readable NFC entries, 2 headers and 1 footer:
     * positions 0 to 2 are items, 3 and 4 are headers, 5 and 6 are NFC entries, and 7 is the
     * footer, because 7 >= 2 + 5 and its footer index is 7 - 5 - 2 = 0.
     */
    override fun getItemViewType(position: Int): Int {
        val items = scanResult.items
        return when {
            position < leadingCount -> leadingItems[position].viewType
            // The first scan entry gets the scanned-data title, but only when imageItems is
            // non-empty.
            position - leadingCount == 0 && items.isNotEmpty() && imageItems.isNotEmpty() ->
                TYPE_NFC_SCANNED_DATA

            // Header rows sit right after scanResult.items, so the header index is the offset past
            // those items.
            position - leadingCount >= items.size && headerCount > 0 && position - leadingCount < headerCount + items.size ->
                headerItems[(position - leadingCount) - items.size].viewType

            // The row straight after the headers, the first readable NFC entry, gets the
            // biometric-data title under the same imageItems condition.
            position - leadingCount == headerCount + items.size && items.isNotEmpty()
                    && imageItems.isNotEmpty() -> TYPE_NFC_BIOMETRIC_DATA

            // Footers follow every data row and header, so the footer index subtracts both counts.
            position - leadingCount >= headerCount + dataItems.size ->
                footerItems[(position - leadingCount) - dataItems.size - headerCount].viewType

            else -> TYPE_DEFAULT
        }
    }

    /**
     * Must agree with the ranges in getItemViewType; each group contributes its full size.
     */
    override fun getItemCount(): Int {
        return dataItems.size + footerItems.size + leadingCount + headerCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImagesHolder -> {
                val frontImage = scanResult.frontImage
                val backImage = scanResult.backImage

                if (frontImage != null) {
                    holder.binding.ivFirstSideImg.setImage(frontImage)
                }

                if (backImage != null) {
                    holder.binding.ivSecondSideImg.setImage(backImage)
                }

                if (holder.hasImages) {
                    // Singular title when exactly one side is present, plural otherwise.
                    holder.binding.textHeaderTitle.setText(
                        if (!(frontImage == null && backImage != null || frontImage != null && backImage == null)) R.string.nfc_document_images else R.string.nfc_document_image)

                    holder.binding.textHeaderTitle.show()
                } else {
                    holder.binding.textHeaderTitle.hide()
                }
            }

            is ImageHolder -> {
                // Bound from scanResult.signature whatever the position.
                holder.binding.tvImageItemKey.setText(R.string.keySignature)
                holder.binding.ivImageItemValue.setImageBitmap(scanResult.signature)
            }

            is ResultViewHolder -> {
                // Example with no leading items, 3 items and 2 headers: position 5 gives index 5,
                // which is past the items, so it reads dataItems[3], the first readable NFC entry.
                val index = position - leadingCount
                // Rows placed after the header items are shifted by the header count
                val data = dataItems[if (index < scanResult.items.size) index else index - headerCount]
                holder.bind(data, expiryStatus, showAgeWarning)
            }
        }
    }

    /**
     * These are the values getItemViewType returns for the fixed row kinds; onCreateViewHolder
     * switches on them, and any other value builds the images row.
     */
    companion object {
        private const val TYPE_IMAGE = 2
        private const val TYPE_RATE = 4
        private const val TYPE_NFC_SCANNED_DATA = 7
        private const val TYPE_NFC_BIOMETRIC_DATA = 6
        private const val TYPE_DEFAULT = 1
    }
}
