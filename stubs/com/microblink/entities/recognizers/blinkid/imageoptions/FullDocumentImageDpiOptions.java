// Stand-in for the vendor recognition SDK (not served): a recognizer option.
package com.microblink.entities.recognizers.blinkid.imageoptions;

public interface FullDocumentImageDpiOptions {
    void setFullDocumentImageDpi(int dpi);
}
