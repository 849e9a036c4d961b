package com.microblink.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

/**
 * Target of native callbacks; the listener may be swapped or set to null at any time.
 */
public final class NativeBarcodeScanningStartedCallbackCallback {
    public BarcodeScanningStartedListener listener;

    public NativeBarcodeScanningStartedCallbackCallback(BarcodeScanningStartedListener listener) {
        this.listener = listener;
    }

    @Keep
    public void onBarcodeScanningStarted() {
        // A null listener turns the callback into a no-op; it is read once, as it may change.
        BarcodeScanningStartedListener listener = this.listener;
        if (listener != null) {
            listener.onBarcodeScanningStarted();
        }
    }
}
