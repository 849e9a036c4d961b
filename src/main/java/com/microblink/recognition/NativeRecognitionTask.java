/*
 * Packages one recognition request as a Runnable that can be handed to a thread or executor, and
 * runs it through NativeRecognizerWrapper.performRecognition.
 */
package com.microblink.recognition;

public class NativeRecognitionTask implements Runnable {

    public final NativeRecognizerWrapper nativeWrapper;
    public final com.microblink.entities.recognizers.RecognizerHandle recognizer;
    public final NativeRecognizerWrapper.RecognitionCallback callback;

    public NativeRecognitionTask(NativeRecognizerWrapper nativeRecognizerWrapper, com.microblink.entities.recognizers.RecognizerHandle recognizer, NativeRecognizerWrapper.RecognitionCallback callback) {
        this.nativeWrapper = nativeRecognizerWrapper;
        this.recognizer = recognizer;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The final fields mean every call to run passes the same wrapper, handle and callback
        // that were set at construction.
        NativeRecognizerWrapper.performRecognition(this.nativeWrapper, this.recognizer, this.callback);
    }
}
