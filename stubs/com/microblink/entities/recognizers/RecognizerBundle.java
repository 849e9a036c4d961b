// Stand-in for the vendor recognition SDK (not served): the recognizers that run together.
package com.microblink.entities.recognizers;

public class RecognizerBundle {
    private final Recognizer<?>[] recognizers;
    public boolean allowMultipleScanResultsOnSingleImage;

    public RecognizerBundle(Recognizer<?>... recognizers) {
        this.recognizers = recognizers;
    }

    public Recognizer<?>[] getRecognizers() {
        return recognizers;
    }
}
