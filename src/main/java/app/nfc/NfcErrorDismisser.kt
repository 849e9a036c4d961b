/*
 * Waits two seconds, then closes the activity's bottom sheet if present and sets nfcState to 1.
 */
package app.nfc

import com.microblink.blinkidapp.scanning.nfc.NfcActivity
import kotlinx.coroutines.delay

class NfcErrorDismisser(private val activity: NfcActivity) {
	suspend fun dismissAfterDelay() {
		delay(2000L)
		this.activity.bottomSheetDialog?.dismiss()
		this.activity.nfcState = 1
	}
}
