/*
 * Turns the NFC reader's final callbacks into a logged event, a done indicator and a coroutine
 * launched on the activity. A result starts the success flow with that result, and an error sets
 * nfcState to 4 and starts a delayed dismissal.
 */
package com.microblink.blinkidapp.scanning.nfc

import app.nfc.NfcErrorDismisser
import app.nfc.NfcSuccessHandler
import app.nfcreader.NfcError
import app.nfcreader.MrzInfo
import app.nfcreader.RawDataSource
import app.nfcreader.ReadStatus
import com.microblink.blinkidapp.general.eventlogging.Event
import kotlinx.coroutines.launch

class NfcResultHandler(
    val nfcActivity: NfcActivity,
) : RawDataSource.ReaderCallbacks {

    /**
     * Progress updates are ignored, so only a final result or error changes anything.
     */
    override fun onStatus(status: ReadStatus) {}

    override fun onResult(result: MrzInfo) {
        // Once nfcState is 3 a result is ignored, so a late callback neither logs nor starts the
        // success flow.
        if (nfcActivity.nfcState == 3) return

        nfcActivity.eventTracker.log(
            Event.NfcReadSuccess(
                nfcActivity.mrzData.documentInfoString,
                nfcActivity.mrzData.dateOfIssue,
                nfcActivity.readDuration,
            )
        )

        nfcActivity.showReadDone(true)
        // The success flow runs in the activity's scope after the indicator is shown.
        nfcActivity.launch {
            NfcSuccessHandler(
                activity = nfcActivity,
                result = result,
            ).finishWithResult()
        }
    }

    override fun onError(error: NfcError) {
        if (nfcActivity.nfcState == 3) return

        // onResult and onError return early only on 3, so setting 4 does not stop a later
        // callback.
        nfcActivity.nfcState = 4
        nfcActivity.eventTracker.log(
            Event.NfcReadFailed(
                nfcActivity.mrzData.documentInfoString,
                nfcActivity.mrzData.dateOfIssue,
                error.name,
                nfcActivity.readDuration,
            )
        )

        nfcActivity.showReadDone(false)
        nfcActivity.launch {
            NfcErrorDismisser(
                activity = nfcActivity,
            ).dismissAfterDelay()
        }
    }
}
