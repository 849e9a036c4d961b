package app.nfcreader

import android.graphics.Bitmap
import app.result.entry.SimpleDate
import java.util.Calendar

/**
 * The holder's data read from the chip's DG1 (MRZ dates as YYMMDD), the face from DG2 and whether
 * chip authentication succeeded.
 */
class MrzInfo(
    val firstName: String,
    val lastName: String,
    dateOfBirth: String,
    val sex: String,
    val nationality: String,
    val issuer: String,
    dateOfExpiry: String,
    val documentNumber: String,
    val documentCode: String,
    val personalNumber: String?,
    val faceImage: Bitmap?,
    val optionalField1: String?,
    val optionalField2: String?,
    val isChipAuthenticated: Boolean
) {
    // A birth year past this year's two digits is in the last century; expiry years are in this one.
    val dateOfBirth: SimpleDate = mrzDate(dateOfBirth, Calendar.getInstance().get(Calendar.YEAR) % 100)
    /**
     * 99 means no year is above the cutoff, so every expiry YY is read as 20YY.
     */
    val dateOfExpiry: SimpleDate = mrzDate(dateOfExpiry, 99)

    private fun mrzDate(yymmdd: String, lastYearOfCentury: Int): SimpleDate {
        // The input needs at least six digit characters; shorter input throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
        val year = yymmdd.substring(0, 2).toInt()
        val century = if (year > lastYearOfCentury) 1900 else 2000
        // For example, "850312" with a cutoff of 24 gives day 12, month 3, and 1985, because 85 >
        // 24.
        return SimpleDate(yymmdd.substring(4, 6).toInt(), yymmdd.substring(2, 4).toInt(), century + year)
    }
}
