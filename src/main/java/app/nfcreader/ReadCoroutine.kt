/*
 * Runs one chip read on the calling thread: it opens a card service over the reader's isoDep,
 * authenticates, reads files, verifies the document and hands the callbacks to readWithMrz. The
 * reader holds the shared passportService, which later reader methods and the catch block use.
 * Status and error notifications are posted to the main dispatcher through scope.
 */
package app.nfcreader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException
import org.jmrtd.CardServiceProtocolException
import org.jmrtd.PassportService
import java.io.IOException

internal class ReadCoroutine(
    private val reader: NfcReader,
    private val scope: CoroutineScope
) {
    fun run() {
        try {
            reader.isoDep.timeout = 3000

            // The CardService wraps isoDep and must be opened before PassportService is built on
            // it.
            val cardService = CardService.getInstance(reader.isoDep)
            cardService.open()

            reader.passportService = PassportService(
                cardService,
                PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
                224,
                false,
                false
            )
            reader.passportService.open()

            // Card-access authentication is only tried when usePace is set; otherwise BAC always
            // runs.
            val authenticated = if (reader.usePace) {
                reader.tryCardAccessAuth()
            } else {
                false
            }
            // Applet selection gets the card-access result first, so when that result is false BAC
            // runs only after selection.
            reader.passportService.sendSelectApplet(authenticated)
            if (!authenticated) {
                reader.performBacAuth()
            }

            // The face image is decoded only after the files are read, and only when
            // isExtendedAccess is set.
            reader.readPassportFiles(authenticated)
            if (reader.isExtendedAccess) {
                reader.decodeFaceImage()
            }

            // The status post does not wait, so chip authentication goes on on this thread at the
            // same time.
            scope.launch(Dispatchers.Main) {
                reader.callbacks.onStatus(ReadStatus.VERIFYING_DOCUMENT)
            }
            val chipAuthenticated = reader.tryChipAuthentication()
            reader.readWithMrz(reader.callbacks, chipAuthenticated)

        } catch (e: Exception) {
            // Closing is best effort; any failure here is ignored
            try {
                // Closing happens on this thread before any error is posted to Main.
                reader.passportService.close()
            } catch (e1: Exception) {
            }

            scope.launch(Dispatchers.Main) {
                val message = e.message
                // Tag loss is matched case-insensitively in the message; a CardServiceException
                // with a null message falls through to the when below.
                val tagLost = (e is CardServiceException) &&
                        (message != null) &&
                        message.contains("tag was lost", ignoreCase = true)
                if (tagLost) {
                    reader.callbacks.onError(NfcError.LOST_TAG)
                    // Returning here keeps the when from sending a second error, so each failure
                    // gives exactly one onError call.
                    return@launch
                }

                // IOException is tested before CardServiceProtocolException (how jmrtd reports a
                // refused BAC); any other exception is logged and reported as INTERRUPTED.
                when (e) {
                    is IOException -> reader.callbacks.onError(NfcError.INTERRUPTED)
                    is CardServiceProtocolException -> reader.callbacks.onError(NfcError.INVALID_MRZ_DATA)
                    else -> {
                        e.printStackTrace()
                        reader.callbacks.onError(NfcError.INTERRUPTED)
                    }
                }
            }
        }
    }
}
