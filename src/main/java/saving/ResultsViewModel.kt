package saving

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import app.result.entry.ImageEntry
import app.result.entry.ResultEntry
import app.result.entry.SimpleDate
import app.scan.ScanRecord
import com.google.gson.Gson
import com.microblink.image.Image
import com.microblink.recognition.resultentry.ResultKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import recognition.ScanResult
import repository.CardRepository
import results.formatValue
import scanflow.Document
import util.DateHelper
import java.io.File

/**
 * Saves a scan: its images to the app's files and a ScanRecord through the scan repository. The
 * work runs off the main thread and outlives the screen, which closes right after a save outside
 * batch mode.
 */
class ResultsViewModel(private val context: Context, private val repository: CardRepository) : ViewModel() {

    fun saveResult(scanResult: ScanResult, document: Document, nfcResults: List<ResultEntry<*>>) {
        // The timestamp is taken before launch. It names every image file of the scan and goes
        // into the record, so the files and the record match.
        val timestamp = System.currentTimeMillis()
        // This is a fresh scope rather than viewModelScope, so the save outlives the ViewModel.
        // Nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            // mkdirs does nothing when the folder already exists.
            val dir = File(context.filesDir, "scans").apply { mkdirs() }
            fun save(image: Image?, name: String): String? {
                // With no image, no file is written and the path stays null.
                val bitmap = image?.convertToBitmap() ?: return null
                // The file is named like <timestamp>_face.jpg inside the scans folder.
                val file = File(dir, "${timestamp}_$name.jpg")
                // use closes the stream even if compress throws.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                return file.path
            }
            val info = scanResult.documentInfo
            val dateOfExpiry = scanResult.resultMap()[ResultKey.DATE_OF_EXPIRY]?.value as? SimpleDate
            repository.saveScan(ScanRecord(
                timestamp,
                scanResult.title,
                save(scanResult.faceImage, "face"),
                save(scanResult.frontImage, "front"),
                save(scanResult.backImage, "back"),
                toJson(scanResult.resultEntries),
                toJson(nfcResults),
                info.country,
                info.type.name,
                document,
                scanResult.sidesMatch,
                false,
                dateOfExpiry?.toCalendar()?.time
            ))
        }
    }

    /**
     * The text fields as the results columns keep them: key name to value, dates as DateHelper's
     * result format (image fields, such as the chip's face, are not kept).
     */
    private fun toJson(entries: List<ResultEntry<*>>): String {
        val fields = entries.filterNot { it is ImageEntry }
        // With no text fields, the column holds an empty string instead of a JSON object. Map keys
        // are written by their names.
        return if (fields.isEmpty()) "" else Gson().toJson(fields.associate { it.key to it.formatValue(DateHelper.getResultDateFormat()) })
    }
}
