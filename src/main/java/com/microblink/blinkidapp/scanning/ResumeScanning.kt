package com.microblink.blinkidapp.scanning

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

/**
 * The lifecycle state is checked only after the full delay has passed.
 */
internal suspend fun ScanningActivity.resumeScanningAfterDelay(delayMillis: Long) {
    delay(delayMillis)
    // The activity may have left the resumed state while waiting.
    if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
        // Passes true only when no scan flow is in progress.
        recognizerView.IIlIIlIllI(!scanFlowState.isInProgress())
    }
}
