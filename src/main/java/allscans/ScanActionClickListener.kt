/*
 * Runs one of three click actions on untyped values that are cast only when the click arrives.
 * Each action needs its three values in a fixed order and of fixed types. If they don't match, the
 * cast throws ClassCastException at click time, not when the listener is built.
 */
package allscans

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import app.scan.ScanRecord
import holders.ResultViewHolder
import app.ui.TextInputCallback
import com.microblink.blinkidapp.R
import extensions.setupMenu

/**
 * Click listener shared by several views; [action] selects how the three values are used:
 * 0 opens the scan item popup menu, 1 copies a value to the clipboard,
 * any other value submits the text of a dialog's input field.
 */
class ScanActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val context = first as Context
                val scan = second as ScanRecord
                val holder = third as ScanViewHolder
                // The popup is anchored to the clicked view, so it opens beside the item's menu
                // button.
                val popup = PopupMenu(context, view)
                popup.inflate(R.menu.menu_all_scans_item)
                val menu = popup.menu
                menu.setupMenu(context, scan)
                // Menu selections go to ScanMenuItemClickListener with the row's holder rather
                // than the scan, so the holder decides which record is meant.
                popup.setOnMenuItemClickListener(ScanMenuItemClickListener(holder))
                popup.show()
            }
            1 -> {
                val holder = first as ResultViewHolder
                val key = second as String
                val value = third as String
                val clipboard = holder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(key, value)
                clipboard.setPrimaryClip(clip)
                // The holder's listener is told about the copy only after the clip is on the
                // clipboard, and it gets the value rather than the key.
                holder.listener.onValueCopied(value)
            }
            else -> {
                val callback = first as TextInputCallback
                val editText = second as EditText
                val dialog = third as AlertDialog
                val text = editText.text.toString()
                // The text is read and handed to the callback before the dialog is dismissed.
                callback.onPositiveButtonClick(text)
                dialog.dismiss()
            }
        }
    }
}
