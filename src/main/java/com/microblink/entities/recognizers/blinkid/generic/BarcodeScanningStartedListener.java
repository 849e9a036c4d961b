/*
 * A Parcelable callback with one no-argument notification, so it can be written to a parcel along
 * with a recognizer.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

public interface BarcodeScanningStartedListener extends Parcelable {
    void onBarcodeScanningStarted();
}
