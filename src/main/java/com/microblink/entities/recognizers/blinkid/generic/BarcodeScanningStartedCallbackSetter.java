/*
 * Lets a recognizer take the listener that is told when barcode scanning starts.
 */
package com.microblink.entities.recognizers.blinkid.generic;

public interface BarcodeScanningStartedCallbackSetter {
    void setBarcodeScanningStartedListener(BarcodeScanningStartedListener listener);
}
