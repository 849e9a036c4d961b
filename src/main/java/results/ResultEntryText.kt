/*
 * Turns result fields into display text: each ResultKey maps to the string resource of its label,
 * and formatValue renders a SimpleDate through the given DateFormat and any other value through
 * toString.
 */
package results

import app.result.entry.ResultEntry
import app.result.entry.SimpleDate
import com.microblink.blinkidapp.R
import com.microblink.recognition.resultentry.ResultKey
import util.DateHelper
import java.text.DateFormat

/** The title a result field is shown under. */
val ResultKey.stringResId: Int
    get() = when (this) {
        // With no else branch, this expression compiles only while every ResultKey value has a
        // row, so a new key needs its label added here.
        ResultKey.FIRST_NAME -> R.string.keyFirstName
        ResultKey.LAST_NAME -> R.string.keyLastName
        ResultKey.FULL_NAME -> R.string.keyFullName
        ResultKey.SEX -> R.string.keySex
        ResultKey.DATE_OF_BIRTH -> R.string.keyDateOfBirth
        ResultKey.AGE -> R.string.keyAge
        ResultKey.NATIONALITY -> R.string.keyNationality
        ResultKey.ADDRESS -> R.string.keyAddress
        ResultKey.DOCUMENT_NUMBER -> R.string.keyDocumentNumber
        ResultKey.PERSONAL_NUMBER -> R.string.keyPersonalNumber
        ResultKey.ISSUER -> R.string.keyIssuer
        ResultKey.DATE_OF_ISSUE -> R.string.keyDateOfIssue
        // The B-category issue date gets its own label, separate from the general issue date.
        ResultKey.DATE_OF_ISSUE_FOR_B_CATEGORY -> R.string.keyDateOfIssueForBCategory
        ResultKey.DATE_OF_EXPIRY -> R.string.keyDateOfExpiry
        ResultKey.OPTIONAL_FIELD_1 -> R.string.keyOptionalField1
        ResultKey.OPTIONAL_FIELD_2 -> R.string.keyOptionalField2
        // The chip's raw data still needs a label, even though readableNfcItems keeps it out of
        // the shared text.
        ResultKey.NFC -> R.string.keyNfc
        ResultKey.FACE_IMAGE -> R.string.keyFace
    }

/** A field's value as text: dates in [format] (the display form by default), anything else as it is. */
fun ResultEntry<*>.formatValue(format: DateFormat = DateHelper.getDefaultDisplayDateFormat()): String =
    (value as? SimpleDate)?.format(format) ?: value.toString()
