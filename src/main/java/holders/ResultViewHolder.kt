package holders

import allscans.ScanActionClickListener
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.expiry.ExpiryStyles
import app.result.entry.ResultEntry
import com.microblink.blinkidapp.R
import com.microblink.recognition.resultentry.ResultKey
import databinding.ResultListItemStringBinding
import results.formatValue
import results.stringResId
import ui.hide
import ui.show

/** One field of the results; a long click copies its value. [headerResId] titles a section (0: none). */
class ResultViewHolder(
    val binding: ResultListItemStringBinding,
    val context: Context,
    val listener: CopyListener,
    private val headerResId: Int,
) : RecyclerView.ViewHolder(binding.root) {

    interface CopyListener {
        fun onValueCopied(value: String)
    }

    /** The date of expiry carries its [expiryStatus] icon; an invalid field, or the age under the limit, a warning. */
    fun bind(entry: ResultEntry<*>, expiryStatus: Int, showAgeWarning: Boolean) {
        val key = context.getString(entry.key.stringResId)
        val value = entry.formatValue()
        binding.tvStringItemKey.text = key
        binding.tvStringItemValue.text = value
        val status = binding.ivStatus
        // The icon is hidden first because a holder is reused for other rows, and one that showed
        // an icon would otherwise keep it for the next entry.
        status.hide()
        if (entry.key == ResultKey.DATE_OF_EXPIRY) {
            status.setImageResource(ExpiryStyles.icon(expiryStatus))
            status.show()
        }
        // This check runs after the expiry icon is set, so on an invalid date of expiry the
        // warning replaces that icon.
        if (!entry.valid || (entry.key == ResultKey.AGE && showAgeWarning)) {
            status.setImageResource(R.drawable.ic_warning_circle_red)
            status.show()
        }
        val copy = ScanActionClickListener(this, key, value, 1)
        binding.root.setOnLongClickListener { copy.onClick(it); true }
        // headerResId is fixed for this holder, so the header is set on every bind and never
        // hidden here.
        if (headerResId > 0) {
            binding.textHeaderTitle.setText(headerResId)
            binding.textHeaderTitle.show()
        }
    }
}
