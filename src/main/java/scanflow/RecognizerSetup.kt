package scanflow

import app.nfc.MrzData
import app.result.entry.ResultEntry
import app.result.entry.SimpleDate
import app.result.entry.TextEntry
import com.microblink.entities.recognizers.Recognizer
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import com.microblink.recognition.resultentry.ResultKey
import documents.DocumentInfo
import documents.DocumentType
import recognition.ScanResult

/**
 * The recognizers of one document: one combined recognizer reads every side, and each of the
 * document's [sides] gets its own success-frame grabber over it.
 */
class RecognizerSetup(private val sides: Int) {

    /**
     * A single recognizer serves every side, and sideRecognizers repeats this same object.
     */
    private val recognizer = BlinkIdCombinedRecognizer()
    var isConfigured = false

    fun allRecognizers(): List<Recognizer<*>> = listOf(recognizer)

    /**
     * A one-sided document gets an empty list, while a two-sided one gets the same recognizer
     * twice.
     */
    fun sideRecognizers(): List<Recognizer<*>> = if (sides > 1) List(sides) { recognizer } else emptyList()

    fun combinedRecognizer(): BlinkIdCombinedRecognizer? = recognizer

    fun isSingleSide() = sides == 1

    /**
     * The fields read so far as result entries: dates checked against today (birth and issue in
     * the past, expiry in the future), the age as text. Only a final result compares the sides.
     */
    fun collectResult(isFinal: Boolean): ScanResult {
        val result = recognizer.result
        val factory = ResultEntry.ResultEntryFactory()
        val entries = ArrayList<ResultEntry<*>>()
        // Every field becomes an entry: birth, issue and expiry dates are parsed, and the rest
        // stays as text.
        for ((key, value) in result.fields) {
            val check = when (key) {
                ResultKey.DATE_OF_BIRTH, ResultKey.DATE_OF_ISSUE, ResultKey.DATE_OF_ISSUE_FOR_B_CATEGORY ->
                    ResultEntry.ResultEntryFactory.DateCheck.IN_PAST
                ResultKey.DATE_OF_EXPIRY -> ResultEntry.ResultEntryFactory.DateCheck.IN_FUTURE
                else -> null
            }
            // A date field that is not in year-month-day form throws here.
            entries.add(if (check == null) factory.createTextEntry(key, value) else factory.createDateEntry(key, date(value), check))
        }
        // A negative age adds nothing. An AGE field already read wins over the computed age.
        if (result.age >= 0 && !result.fields.containsKey(ResultKey.AGE)) entries.add(TextEntry(ResultKey.AGE, result.age.toString()))
        val info = DocumentInfo(result.classInfo)
        // Without FULL_NAME, the first and last names are joined with a space. With neither, the
        // title is empty.
        val fullName = result.fields[ResultKey.FULL_NAME]
            ?: listOfNotNull(result.fields[ResultKey.FIRST_NAME], result.fields[ResultKey.LAST_NAME]).joinToString(" ")
        val mrzData = mrzData(result, info)
        return ScanResult(
            info, entries, fullName, !isFinal || result.isDocumentDataMatch,
            info.type == DocumentType.PASSPORT && mrzData == null, mrzData,
            result.fullDocumentFrontImage, result.fullDocumentBackImage, result.faceImage, result.signatureImage
        )
    }

    /** The chip's access keys of a passport: its number, date of birth and date of expiry. */
    private fun mrzData(result: BlinkIdCombinedRecognizer.Result, info: DocumentInfo): MrzData? {
        // The number, date of birth and date of expiry are all required, and a missing one gives
        // null. The date of issue is optional.
        val number = result.fields[ResultKey.DOCUMENT_NUMBER] ?: return null
        val birth = result.fields[ResultKey.DATE_OF_BIRTH] ?: return null
        val expiry = result.fields[ResultKey.DATE_OF_EXPIRY] ?: return null
        return MrzData(number, date(birth), date(expiry), result.fields[ResultKey.DATE_OF_ISSUE]?.let(::date), info.describe())
    }

    private fun date(value: String): SimpleDate {
        // For example, "1990-07-15" gives SimpleDate(15, 7, 1990). Fewer than three parts, or a
        // part that is not a number, throws.
        val (year, month, day) = value.split("-").map { it.toInt() }
        return SimpleDate(day, month, year)
    }
}
