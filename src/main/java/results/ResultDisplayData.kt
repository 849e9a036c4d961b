package results

import android.graphics.Bitmap
import app.result.entry.ImageEntry
import app.result.entry.ResultEntry
import app.result.entry.SimpleDate
import com.microblink.recognition.resultentry.ResultKey
import java.util.Date

/** What the results sheet shows of one scan: a fresh one, or one saved before ([isSaved]). */
data class ResultDisplayData(
    val title: String,
    val subtitle: String,
    val items: List<ResultEntry<*>>,
    val nfcItems: List<ResultEntry<*>>,
    val frontImage: Bitmap?,
    val backImage: Bitmap?,
    val faceImage: Bitmap?,
    val signature: Bitmap?,
    val sidesMatch: Boolean,
    val isSaved: Boolean,
    val dateOfExpiry: Date? = (items.firstOrNull { it.key == ResultKey.DATE_OF_EXPIRY }?.value as? SimpleDate)
        ?.toCalendar()?.time,
) {
    /** The chip's entries that are read as text: not its face image, nor its raw data (kept with the scan). */
    val readableNfcItems: List<ResultEntry<*>>
        get() = nfcItems.filter { it !is ImageEntry && it.key != ResultKey.NFC }
}
