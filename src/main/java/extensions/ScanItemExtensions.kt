package extensions

import android.content.Context
import android.view.Menu
import android.widget.TextView
import app.scan.ScanRecord
import com.microblink.blinkidapp.R
import ui.show

/** Sets the text and shows the view, which a recycled row may have hidden. */
fun TextView.showText(text: CharSequence) {
    this.text = text
    show()
}

/** Titles the favourite item of a scan's menu by whether the scan is a favourite. */
fun Menu.setupMenu(context: Context, scan: ScanRecord) {
    // The title names what a tap does, so a favourite shows "unfavourite".
    findItem(R.id.actionFavourite).title =
        context.getString(if (scan.isFavourite) R.string.action_unfavourite else R.string.action_favourite)
}
