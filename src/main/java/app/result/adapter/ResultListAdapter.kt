/*
 * Shows a scan result as one scrolling list: optional header rows, one text row per scanned field,
 * a signature row and a front/back image row, then at most one footer for scanning more or for
 * rating. Construction decides once which top rows and footer exist, and getItemCount and
 * getItemViewType turn each adapter position into a section and an index from the sizes of those
 * lists. onCreateViewHolder builds a holder for the view type, and onBindViewHolder fills it from
 * scanResult. When imageItems is not empty, a few fixed positions get NFC view types, whose
 * holders carry a section heading.
 */
package app.result.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.microblink.blinkidapp.R
import com.microblink.recognition.resultentry.ResultKey

import app.scanner.ui.databinding.ResultListFooterRateBinding
import app.scanner.ui.databinding.ResultListFooterScanMoreBinding
import app.scanner.ui.databinding.ResultListImagesBinding
import app.scanner.ui.databinding.ResultListItemImageBinding
import app.scanner.ui.databinding.ResultListItemStringBinding
import app.scanner.recognition.result.ResultItem
import app.scanner.util.hide
import app.scanner.util.show
import app.common.ui.result.extensions.formatValue
import app.common.ui.result.extensions.loadImage
import app.scanner.ui.status.expiry.ExpiryStatus
import app.scanner.ui.result.scanmore.ScanMoreDetail
import app.scanner.ui.document.Document
import app.scanner.ui.result.holder.ItemStringViewHolder
import app.scanner.ui.result.holder.SignatureViewHolder
import app.scanner.ui.result.holder.ImagesViewHolder
import app.scanner.ui.result.holder.ScanMoreViewHolder
import app.scanner.ui.result.holder.RateViewHolder
import app.scanner.ui.result.holder.CopyClickListener

/**
 * showScanMore is only read by init, so it is a plain constructor parameter rather than a stored
 * property.
 */
class ResultListAdapter(
    private val context: Context,
    private val scanResult: ScanResult,
    private val showAgeWarning: Boolean,
    private val copyListener: ItemStringViewHolder.CopyListener,
    private val detailListener: ScanMoreDetail?,
    showScanMore: Boolean,
    private val expiryStatus: ExpiryStatus,
    private val onDocumentChanged: (Document) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows shown after the scanned fields; the signature row, if any, comes before the image row.
     */
    private val topItems: MutableList<TopItem> = mutableListOf()
    /**
     * Rows placed before everything else, so every other position is offset by their count.
     */
    private val headers: MutableList<HeaderItem> = mutableListOf()
    /**
     * The field rows, taken from scanResult.items; bound rows index into this list.
     */
    private var items: List<ResultItem<*>> = scanResult.items
    private val footers: MutableList<FooterItem> = mutableListOf()
    /**
     * Starts empty; when not empty it turns on the NFC view types and the heading on the image
     * row.
     */
    private var imageItems: List<ResultItem<*>> = listOf()


    /**
     * Both lists are filled once here, so their sizes stay fixed for the life of the adapter.
     */
    init {
        if (scanResult.signature != null) {
            topItems.add(SignatureTopItem())
        }

        // One image row covers both sides, so it is added when either side exists.
        if(scanResult.frontImage != null || scanResult.backImage != null) {
            topItems.add(ImagesTopItem())
        }

        // At most one footer: scan-more wins, and the rate footer needs a non-null detailListener.
        if (showScanMore) {
            footers.add(ScanMoreFooter())
        } else if(detailListener != null) {
            footers.add(RateFooter())
        }

    }

    /**
     * Any view type not listed, which includes NFC_BIOMETRIC_VIEW_TYPE, falls to the else branch
     * and gets the images row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            IMAGE_VIEW_TYPE -> {
                val binding = ResultListItemImageBinding.inflate(inflater, parent, false)
                SignatureViewHolder(binding)
            }
            STRING_VIEW_TYPE -> {
                val binding = ResultListItemStringBinding.inflate(inflater, parent, false)
                ItemStringViewHolder(binding, context, copyListener, 0)
            }
            FOOTER_VIEW_TYPE -> {
                val binding = ResultListFooterRateBinding.inflate(inflater, parent, false)
                RateViewHolder(binding)
            }
            SCAN_MORE_FOOTER_VIEW_TYPE -> {
                val binding = ResultListFooterScanMoreBinding.inflate(inflater, parent, false)
                // The scan-more footer needs a non-null detailListener; a null one would throw
                // here.
                ScanMoreViewHolder(binding, detailListener!!, onDocumentChanged)
            }
            // The NFC text types reuse the plain text layout and differ only in the heading
            // resource passed in, while the plain type passes 0, which means no heading.
            NFC_STRING_VIEW_TYPE -> {
                val binding = ResultListItemStringBinding.inflate(inflater, parent, false)
                ItemStringViewHolder(binding, context, copyListener, R.string.nfc_biometric_data)
            }
            NFC_SCANNED_VIEW_TYPE -> {
                val binding = ResultListItemStringBinding.inflate(inflater, parent, false)
                ItemStringViewHolder(binding, context, copyListener, R.string.nfc_scanned_data)
            }
            else -> {
                val binding = ResultListImagesBinding.inflate(inflater, parent, false)
                ImagesViewHolder(binding, imageItems.isNotEmpty())
            }
        }
    }

    /**
     * used for determining the size of header
     * @return Int - number of headers
     */
    fun getHeaderCount() = headers.size
    fun getTopCount() = topItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is SignatureViewHolder -> {
                val item = scanResult.signature
                holder.binding.tvImageItemKey.setText(R.string.keySignature)
                holder.binding.ivImageItemValue.setImageBitmap(item)
            }
            holder is ItemStringViewHolder -> {
                // The header count is always removed; if the offset reaches past the scanned
                // items, the top rows are removed as well. With no headers and five items,
                // position 4 maps to index 4.
                val finalPosition =
                    if(position - getHeaderCount() >= scanResult.items.size) position - getHeaderCount() - getTopCount()
                    else position - getHeaderCount()
                val resultItem = items[finalPosition]
                val key = holder.context.getString(resultItem.key.stringResId)
                val value = resultItem.formatValue()
                val binding = holder.binding
                binding.tvStringItemKey.text = key
                binding.tvStringItemValue.text = value
                val status = binding.ivStatus
                // Holders are recycled, so the icon is hidden first and only shown again by the
                // checks below.
                status.hide()

                if (resultItem.key == ResultKey.DATE_OF_EXPIRY) {
                    status.setImageResource(expiryStatus.iconRes)
                    status.show()
                }

                // Because this check runs after the expiry check, an invalid value or an age
                // warning replaces the expiry icon with the red warning.
                if (!resultItem.isValid || (resultItem.key ==  ResultKey.AGE && showAgeWarning)) {
                    status.setImageResource(R.drawable.ic_warning_circle_red)
                    status.show()
                }

                // Only address and document number rows can be copied; every other row clears its
                // listener so a recycled view does not keep an old copy action.
                if (resultItem.key == ResultKey.ADDRESS || resultItem.key == ResultKey.DOCUMENT_NUMBER) {
                    binding.ivCopy.show()
                    binding.root.setOnClickListener(CopyClickListener(holder, key, value))
                } else {
                    binding.ivCopy.hide()
                    binding.root.setOnClickListener(null)
                }

                // Only the NFC text holders have a positive heading id, so plain rows never show a
                // heading.
                if(holder.headerResId > 0) {
                    val binding2 = holder.binding
                    binding2.textHeader.visibility = View.VISIBLE
                    binding2.textHeaderTitle.setText(holder.headerResId)
                }
            }
            holder is ImagesViewHolder -> {
                val front = scanResult.frontImage
                val back = scanResult.backImage

                if(front != null) {
                    val view = holder.binding.ivFirstSideImg
                    loadImage(view, front)
                }

                if(back != null) {
                    val view = holder.binding.ivSecondSideImg
                    loadImage(view, back)
                }

                if(holder.hasImages) {

                    val docImageResId =
                        if((front != null && back == null) || (front == null && back != null))
                            R.string.nfc_document_image
                        else
                            R.string.nfc_document_images

                    holder.binding.textHeaderTitle.setText(docImageResId)
                    holder.binding.textHeaderTitle.visibility = View.VISIBLE
                }
            }
            holder is ScanMoreViewHolder -> {
                val detail = holder.detail
                val binding = holder.binding
                binding.title.text = detail.title
                // Only the first three documents get a button, and getOrNull passes null for any
                // slot beyond the list.
                holder.bindDocumentButton(binding.btnFirstDocument, detail.documents.getOrNull(0))
                holder.bindDocumentButton(binding.btnSecondDocument, detail.documents.getOrNull(1))
                holder.bindDocumentButton(binding.btnThirdDocument, detail.documents.getOrNull(2))
            }
        }
    }

    /**
     * The first matching branch wins, so order matters. With no headers, five items, two top rows
     * and one footer, positions 0–4 are text, 5–6 are top rows, and 7 is the footer.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < getHeaderCount() -> headers[position].viewType()
        position - getHeaderCount() == 0
                && scanResult.items.isNotEmpty()
                && imageItems.isNotEmpty() -> NFC_SCANNED_VIEW_TYPE
        // Only reached when imageItems is not empty, and then it takes the first top-row position
        // ahead of the branch below.
        position - getHeaderCount() == scanResult.items.size
                && getTopCount() > 0
                    && imageItems.isNotEmpty() -> NFC_BIOMETRIC_VIEW_TYPE
        position - getHeaderCount() >= scanResult.items.size
                && getTopCount() > 0
                && position - getHeaderCount() < getTopCount() + scanResult.items.size -> topItems[position - getHeaderCount() - scanResult.items.size].viewType()
        position - getHeaderCount() == scanResult.items.size + getTopCount()
                    && scanResult.items.isNotEmpty()
                    && imageItems.isNotEmpty() -> NFC_STRING_VIEW_TYPE
        // Positions before the end of items plus top rows that no branch above matched are text
        // rows; everything past them indexes into footers.
        position - getHeaderCount() < items.size + getTopCount() -> STRING_VIEW_TYPE
        else -> footers[position - getHeaderCount() - items.size - getTopCount()].viewType()
    }


    /**
     * Headers, field rows, top rows and footers; the example above gives 0 + 5 + 2 + 1 = 8.
     */
    override fun getItemCount(): Int = (items.size + footers.size) + getHeaderCount() + getTopCount()

    /**
     * onCreateViewHolder matches these types, and the header, top and footer items return theirs
     * from viewType().
     */
    private companion object {
        const val IMAGE_VIEW_TYPE = 2
        const val NFC_STRING_VIEW_TYPE = 6
        const val NFC_SCANNED_VIEW_TYPE = 7
        const val NFC_BIOMETRIC_VIEW_TYPE = 8
        const val STRING_VIEW_TYPE = 1
        const val FOOTER_VIEW_TYPE = 4
        const val SCAN_MORE_FOOTER_VIEW_TYPE = 5
    }
}
