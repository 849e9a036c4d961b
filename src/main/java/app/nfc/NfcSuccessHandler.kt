/*
 * Finishes the NFC activity with the chip data held in an MrzInfo. After a two-second pause it
 * closes the bottom sheet and turns each MrzInfo field into a result entry in a fixed order. It
 * adds the face image only when one is present and the raw JSON entry last. It then returns the
 * list to the caller through the activity result.
 */
package app.nfc

import android.app.Activity
import android.content.Intent
import app.nfcreader.MrzInfo
import app.result.entry.ImageEntry
import app.result.entry.ResultEntry
import app.result.entry.TextEntry
import com.microblink.blinkidapp.scanning.nfc.NfcActivity
import com.microblink.recognition.resultentry.ResultKey
import kotlinx.coroutines.delay

class NfcSuccessHandler(private val activity: NfcActivity, private val result: MrzInfo) {
	suspend fun finishWithResult() {
		// Cancelling the coroutine during this wait stops the method before any result is set.
		delay(2000L)
		this.activity.bottomSheetDialog?.dismiss()
		val entryList = ArrayList<ResultEntry<*>>()
		// One factory instance makes every entry added below.
		val factory = ResultEntry.ResultEntryFactory()
		entryList.add(factory.createTextEntry(ResultKey.DOCUMENT_NUMBER, this.result.documentNumber))
		entryList.add(factory.createTextEntry(ResultKey.FIRST_NAME, this.result.firstName))
		entryList.add(factory.createTextEntry(ResultKey.LAST_NAME, this.result.lastName))
		entryList.add(factory.createTextEntry(ResultKey.SEX, this.result.sex))
		// Birth and expiry become date entries built with opposite DateCheck values, while every
		// other field here becomes a plain text entry.
		entryList.add(factory.createDateEntry(ResultKey.DATE_OF_BIRTH, this.result.dateOfBirth, ResultEntry.ResultEntryFactory.DateCheck.IN_PAST))
		entryList.add(factory.createDateEntry(ResultKey.DATE_OF_EXPIRY, this.result.dateOfExpiry, ResultEntry.ResultEntryFactory.DateCheck.IN_FUTURE))
		entryList.add(factory.createTextEntry(ResultKey.ISSUER, this.result.issuer))
		entryList.add(factory.createTextEntry(ResultKey.NATIONALITY, this.result.nationality))
		entryList.add(factory.createTextEntry(ResultKey.PERSONAL_NUMBER, this.result.personalNumber))
		entryList.add(factory.createTextEntry(ResultKey.OPTIONAL_FIELD_1, this.result.optionalField1))
		entryList.add(factory.createTextEntry(ResultKey.OPTIONAL_FIELD_2, this.result.optionalField2))
		// A missing face image adds no entry, so the list holds eleven or twelve entries at this
		// point.
		this.result.faceImage?.let { entryList.add(ImageEntry(ResultKey.FACE_IMAGE, it)) }
		val resultEntries = ArrayList<ResultEntry<*>>(entryList)
		// The NFC entry always comes last; a null rawDataJson becomes an empty string, so this
		// entry is never skipped.
		resultEntries.add(TextEntry(ResultKey.NFC, this.activity.rawDataJson ?: ""))
		val data = Intent()
		// ResultEntry must be Parcelable for this call to compile; the caller reads the list back
		// under this key.
		data.putParcelableArrayListExtra("EXTRA_NFC_DATA", resultEntries)
		// The result must be set before finish() to reach the caller.
		this.activity.setResult(Activity.RESULT_OK, data)
		this.activity.finish()
	}
}
