package nfc

import android.app.Activity
import app.analytics.EventTracker
import app.nfc.MrzData
import app.result.entry.SimpleDate
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.result.BlinkIdResultsLayout
import com.microblink.recognition.resultentry.ResultKey
import documents.DocumentType
import ui.setVisible

/**
 * The NFC offer of the results sheet: the chip's access data of a passport read on a device with
 * NFC, and the sheet's button that starts the chip reading with it.
 */
object NfcHelper {

    /** Null unless the device has NFC and the passport's number, date of birth and date of expiry were read. */
    fun createNfcData(hasNfc: Boolean, documentInfo: String, entries: ResultEntryList): MrzData? {
        // documentInfo must end with a dash followed by the passport's wire name. Any other
        // document type gets no offer.
        if (!hasNfc || !documentInfo.endsWith("-" + DocumentType.PASSPORT.wireName)) return null
        // If a key appears twice, the later entry's value is kept.
        val values = entries.entries.associate { it.key to it.value }
        // A value of the wrong type counts as missing, the same as an absent one. The date of
        // issue is the only optional value.
        val number = values[ResultKey.DOCUMENT_NUMBER] as? String ?: return null
        val birth = values[ResultKey.DATE_OF_BIRTH] as? SimpleDate ?: return null
        val expiry = values[ResultKey.DATE_OF_EXPIRY] as? SimpleDate ?: return null
        return MrzData(number, birth, expiry, values[ResultKey.DATE_OF_ISSUE] as? SimpleDate, documentInfo)
    }

    fun setupNfcAction(
        activity: Activity,
        sheet: BlinkIdResultsLayout,
        nfcData: MrzData?,
        logger: EventTracker,
        documentInfo: String,
        onRead: (MrzData) -> Unit,
    ) {
        // Visibility is set before the early return, so the button is hidden whenever there is no
        // data.
        sheet.nfcButton.setVisible(nfcData != null)
        if (nfcData == null) return
        // The shown event is logged once per setup, and the clicked event on every tap.
        logger.log(Event.NfcSectionShown(documentInfo, nfcData.dateOfIssue))
        sheet.nfcButton.setOnClickListener {
            logger.log(Event.NfcSectionClicked(documentInfo, nfcData.dateOfIssue))
            onRead(nfcData)
        }
    }
}
