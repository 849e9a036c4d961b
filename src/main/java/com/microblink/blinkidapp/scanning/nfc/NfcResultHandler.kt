package com.microblink.blinkidapp.scanning.nfc

import app.nfc.NfcErrorDismisser
import app.nfc.NfcSuccessHandler
import app.nfcreader.NfcError
import app.nfcreader.RawDataSource
import nfcreader.ReadResult
import app.nfcreader.ReadStatus
import com.microblink.eventlogging.Event
import kotlinx.coroutines.launch

/**
 * Receives reader callbacks for one NFC read and updates the activity's state, event log and
 * scanning indicator for each outcome.
 */
class NfcResultHandler(
    val nfcActivity: NfcActivity,
) : RawDataSource.Listener {

    override fun onReadProgress(status: ReadStatus) {}

    override fun onReadSuccess(result: ReadResult) {
        // Once readState is 3 a result is ignored, so a late callback neither logs nor starts the
        // success flow.
        if (nfcActivity.readState == 3) return

        nfcActivity.settings.log(
            Event.NfcReadSuccess(
                cardNumber = nfcActivity.scanInfo.cardId,
                scanId = nfcActivity.scanInfo.scanId,
                timeMs = nfcActivity.elapsedTime,
            )
        )

        nfcActivity.setScanning(true)
        // The success handler runs in a coroutine on the activity, so this callback returns before
        // that work finishes.
        nfcActivity.launch {
            NfcSuccessHandler(
                activity = nfcActivity,
                readResult = result,
            )
        }
    }

    override fun onReadFailed(error: NfcError) {
        if (nfcActivity.readState == 3) return

        // Set before logging, so later callbacks see the failed state at once.
        nfcActivity.readState = 4
        nfcActivity.settings.log(
            Event.NfcReadFailed(
                cardNumber = nfcActivity.scanInfo.cardId,
                scanId = nfcActivity.scanInfo.scanId,
                errorName = error.name,
                timeMs = nfcActivity.elapsedTime,
            )
        )

        nfcActivity.setScanning(false)
        nfcActivity.launch {
            NfcErrorDismisser(
                activity = nfcActivity,
            )
        }
    }
}
