/*
 * Holds one saved scan: identifying metadata, the raw results and NFC results strings, and paths
 * to captured images. The results strings are parsed on first access through lazy properties, and
 * the formatted entries reuse the parsed map. The country code and document type name are turned
 * into a localized description, a compact label or a title, with fallbacks when parts are missing.
 * Bitmaps are not loaded at construction; callers fill them with loadImages or loadFallbackImages
 * before reading them.
 */
package app.scan

import android.content.Context
import android.graphics.Bitmap
import app.runtime.BitmapLoader
import app.scan.ui.ScanResults
import com.microblink.blinkidapp.R
import com.microblink.recognition.resultentry.ResultKey
import documents.DocumentType
import java.text.DateFormat
import java.util.Date
import java.util.Locale

data class ScanRecord(@JvmField val timestamp: Long = 0L,
                      @JvmField val title: String = "",
                      @JvmField val faceImagePath: String?,
                      @JvmField val documentFrontImagePath: String?,
                      @JvmField val documentBackImagePath: String?,
                      @JvmField val results: String,
                      @JvmField val nfcResults: String,
                      @JvmField val documentCountry: String,
                      @JvmField val documentType: String,
                      @JvmField val selectedDocument: ScanResults,
                      @JvmField val isValid: Boolean,
                      @JvmField val isFavourite: Boolean,
                      @JvmField val dateOfExpiry: Date?,
                      @JvmField var id : Long = 0) {

    /**
     * Built from parsedResults, so the results string is parsed only once even though this
     * property is declared first.
     */
    val formattedResults by lazy { ResultJsonParser.toResultEntries(parsedResults) }

    val formattedNfcResults by lazy {
        ResultJsonParser.toResultEntries(ResultJsonParser.parseResultMap(nfcResults))
    }

    /**
     * Parsed once on first access and cached; this map then backs formattedResults.
     */
    val parsedResults: Map<ResultKey, String> by lazy {
        ResultJsonParser.parseResultMap(this.results)
    }

    fun getDocumentDescription(context: Context, withDocumentTitle: Boolean): String {
        val isoCountry = Locale(Locale.getDefault().language, this.documentCountry)
        val country = isoCountry.displayCountry
        // UNDER_21_ID is shown as an ordinary ID; any other name that matches no DocumentType
        // becomes NONE.
        val type = when (this.documentType) {
            "UNDER_21_ID" -> DocumentType.ID
            else -> DocumentType.values().firstOrNull { it.name == documentType } ?: DocumentType.NONE
        }
        val formattedDocType = context.getString(type.nameResId)
        val documentTitle = if (withDocumentTitle) context.getString(selectedDocument.titleRes) else null
        // Example: country Germany with an ID type gives "Germany, " followed by the ID name. If
        // only one part is non-empty, that part alone is returned. If both are empty, the selected
        // document's title is used when requested, otherwise an empty string.
        return if (country.isNotEmpty() && formattedDocType.isNotEmpty()) {
            "$country, $formattedDocType"
        } else if (country.isEmpty() && formattedDocType.isEmpty()) {
            documentTitle ?: ""
        } else country.ifEmpty {
            formattedDocType
        }
    }

    /**
     * These stay null until one of the load methods runs.
     */
    var documentBackImage: Bitmap? = null
    var faceImage: Bitmap? = null
    var documentFrontImage: Bitmap? = null

    fun loadImages() {
        faceImage = BitmapLoader.load(faceImagePath)
        documentFrontImage = BitmapLoader.load(documentFrontImagePath)
        documentBackImage = BitmapLoader.load(documentBackImagePath)
    }

    /**
     * Loads a single image: the face when its path exists, otherwise the document front; the back
     * image is never loaded here.
     */
    fun loadFallbackImages() {
        if (faceImagePath != null) {
            faceImage = BitmapLoader.load(faceImagePath)
        } else {
            documentFrontImage = BitmapLoader.load(documentFrontImagePath)
        }
    }

    fun documentLabel() : String {
        val type = when (this.documentType) {
            "UNDER_21_ID" -> DocumentType.ID
            else -> DocumentType.values().firstOrNull { it.name == documentType } ?: DocumentType.NONE
        }

        // A missing country or an unrecognized type yields the fixed label. Otherwise, for
        // example, country DE gives DE, a dash and the type's wireName.
        if (this.documentCountry.isEmpty() || type == DocumentType.NONE) {
            return "unknown" // fallback
        }

        return "${documentCountry}-${type.wireName}"
    }

    fun displayTitle(context: Context): String {
        // A blank title is replaced by the timestamp, formatted as a medium date and short time in
        // the default locale, inserted into the default title string and uppercased.
        return if (title.isBlank()) {
            val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.SHORT, Locale.getDefault())
            val formattedTimestamp = dateFormat.format(Date(timestamp))
            context.getString(R.string.scan_default_title, formattedTimestamp).uppercase(Locale.getDefault())
        } else title
    }

    /**
     * Prints the image paths rather than the loaded bitmaps.
     */
    override fun toString(): String =
        "Scan(timestamp=$timestamp, title=$title, faceImage=$faceImagePath, " +
                "documentFrontImage=$documentFrontImagePath, documentBackImage=$documentBackImagePath, " +
                "results=$results, nfcResults=$nfcResults, documentCountry=$documentCountry, " +
                "documentType=$documentType, selectedDocument=$selectedDocument, isValid=$isValid, " +
                "isFavourite=$isFavourite, dateOfExpiry=$dateOfExpiry, id=$id)"
}
