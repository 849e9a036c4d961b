package nfc

import android.app.Activity
import app.analytics.EventTracker
import app.nfc.MrzData
import com.microblink.blinkidapp.result.BlinkIdResultsLayout

/**
 * [B8] The NFC offer of the results sheet: the chip's access data of a passport read on a device with
 * NFC, and the sheet's button that starts [B11]'s reading with it. No offer is made until then.
 */
object NfcHelper {
    fun createNfcData(hasNfc: Boolean, documentInfo: String, entries: ResultEntryList): MrzData? = null

    fun setupNfcAction(
        activity: Activity,
        sheet: BlinkIdResultsLayout,
        nfcData: MrzData?,
        logger: EventTracker,
        documentInfo: String,
        onRead: (MrzData) -> Unit,
    ) {}
}
