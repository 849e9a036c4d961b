// Stand-in for the vendor recognition SDK (not served): texts of the reasons a feature is not supported.
package com.microblink.recognition;

public final class RecognitionErrors {
    public static final class MessageLookup {
        public static String sdkErrorMessage(int errorCode) {
            return "Feature not supported (" + errorCode + ")";
        }
    }
}
