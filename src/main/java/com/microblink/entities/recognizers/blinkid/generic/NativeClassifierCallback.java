/*
 * An adapter that native code calls with a document-supported flag, passed on to a swappable
 * classifier listener when one is set.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

final class NativeClassifierCallback {
    public classifier.ClassifierListener listener;

    public NativeClassifierCallback(classifier.ClassifierListener listener) {
        this.listener = listener;
    }

    @Keep
    public void onDocumentSupportStatus(boolean supported) {
        if (this.listener != null) {
            this.listener.onDocumentSupportStatus(supported);
        }
    }
}
