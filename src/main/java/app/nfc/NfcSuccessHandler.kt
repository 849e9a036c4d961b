package app.nfc

import android.content.Intent
import app.nfcreader.NfcReadResult
import app.result.entry.ResultEntry
import app.result.entry.TextEntry
import com.microblink.blinkidapp.scanning.nfc.NfcActivity
import com.microblink.recognition.resultentry.ResultKey
import kotlinx.coroutines.delay

public class NfcSuccessHandler(private val activity: NfcActivity, private val result: NfcReadResult) {
	public final suspend fun invoke() {
		// Waits two seconds so the success dialog stays visible before the activity closes.
		delay(2000L)
		this.activity.dialog?.dismiss()
		val entryList = ArrayList<ResultEntry<*>>()
		// One Options instance is shared by every entry added below.
		val options = ResultEntry.Options()
		NfcResultEntries.addText(entryList, ResultKey.DOCUMENT_NUMBER, this.result.documentNumber, options)
		NfcResultEntries.addText(entryList, ResultKey.FIRST_NAME, this.result.firstName, options)
		NfcResultEntries.addText(entryList, ResultKey.LAST_NAME, this.result.lastName, options)
		NfcResultEntries.addText(entryList, ResultKey.SEX, this.result.sex, options)
		NfcResultEntries.addDate(entryList, ResultKey.DATE_OF_BIRTH, this.result.dateOfBirth, options)
		NfcResultEntries.addDate(entryList, ResultKey.DATE_OF_EXPIRY, this.result.dateOfExpiry, options)
		NfcResultEntries.addText(entryList, ResultKey.ISSUER, this.result.issuer, options)
		NfcResultEntries.addText(entryList, ResultKey.NATIONALITY, this.result.nationality, options)
		NfcResultEntries.addText(entryList, ResultKey.PERSONAL_NUMBER, this.result.personalNumber, options)
		NfcResultEntries.addText(entryList, ResultKey.OPTIONAL_FIELD_1, this.result.optionalField1, options)
		NfcResultEntries.addText(entryList, ResultKey.OPTIONAL_FIELD_2, this.result.optionalField2, options)
		val resultEntries = ArrayList<ResultEntry<*>>(entryList)
		// The NFC entry always comes last; missing NFC data becomes an empty string, never null.
		resultEntries.add(TextEntry(ResultKey.NFC, this.activity.nfcData ?: ""))
		val data = Intent()
		data.putParcelableArrayListExtra("EXTRA_NFC_DATA", resultEntries)
		// -1 is Activity.RESULT_OK; the result must be set before finish() to reach the caller.
		this.activity.setResult(-1, data)
		this.activity.finish()
	}
}
