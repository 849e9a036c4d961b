/*
 * Checked exception that keeps a numeric SDK error code and takes its message from that code at
 * construction.
 */
package com.microblink.recognition;

public class FeatureNotSupportedException extends Exception {
    public int errorCode;

    public FeatureNotSupportedException(int errCode) {
        super(RecognitionErrors.MessageLookup.sdkErrorMessage(errCode));
        this.errorCode = errCode;
    }
}
