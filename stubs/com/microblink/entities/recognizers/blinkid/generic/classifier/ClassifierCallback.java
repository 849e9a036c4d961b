// Stand-in for the vendor recognition SDK (not served): tells whether the document class is supported.
package com.microblink.entities.recognizers.blinkid.generic.classifier;

import android.os.Parcelable;

public interface ClassifierCallback extends Parcelable {
    void onDocumentSupportStatus(boolean supported);
}
