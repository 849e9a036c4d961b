// Stand-in for the vendor recognition SDK (not served): told when the recognizers are done.
package com.microblink.view.recognition;

import com.microblink.recognition.RecognitionSuccessType;

public interface ScanResultListener {
    void onScanningDone(RecognitionSuccessType type);
}
