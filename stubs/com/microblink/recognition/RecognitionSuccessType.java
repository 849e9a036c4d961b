// Stand-in for the vendor recognition SDK (not served): how a recognition ended.
package com.microblink.recognition;

public enum RecognitionSuccessType { UNSUCCESSFUL, PARTIAL, SUCCESSFUL }
