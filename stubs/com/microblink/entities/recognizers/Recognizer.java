// Stand-in for the vendor recognition SDK (not served): a recognizer and its result. The stand-in
// recognizes nothing from pixels; RecognizerRunnerView hands each recognizer the document side that
// the person running the app wrote into the input file.
package com.microblink.entities.recognizers;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.image.Image;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class Recognizer<T extends Recognizer.Result> extends Entity<T> {
    private static final Map<Long, Recognizer<?>> HANDLES = new HashMap<>();
    private static long nextHandle = 1;

    protected Recognizer(T result) {
        super(nextHandle++, result);
        HANDLES.put(nativeHandle, this);
    }

    public T getResult() {
        return body;
    }

    /** The result of the recognizer with this handle as JSON; the stand-in cannot sign it. */
    public static SignedPayload signedJsonNativeGet(long nativeHandle) {
        Recognizer<?> recognizer = HANDLES.get(nativeHandle);
        return recognizer == null ? null : new SignedPayload(recognizer.body.toJson().toString(), null, null);
    }

    /** Takes one side of the document in front of the camera (side index of sideCount). */
    public abstract void recognizeSide(ClassInfo classInfo, int side, int sideCount, JSONObject input, File dir, Image frame);

    /** The recognizer whose result tells how far the document is recognized. */
    public Recognizer<?> unwrap() {
        return this;
    }

    @Override public byte[] serialize() { return null; }
    @Override public void deserialize(byte[] bytes) {}
    @Override public Entity duplicate() { return this; }
    @Override public void copyFrom(Entity other) {}
    @Override public void releaseNative(long nativeHandle) {}

    public abstract static class Result extends Entity.EntityData {
        public enum State { Empty, StageValid, Valid }

        public State state = State.Empty;
        public int sidesDone;

        protected Result() {
            super(0);
        }

        public State getResultState() {
            return state;
        }

        /** How many sides of the document are read. */
        public int getSidesDone() {
            return sidesDone;
        }

        public abstract void reset();

        public abstract JSONObject toJson();

        @Override public byte[] serialize() { return null; }
        @Override public void deserialize(byte[] bytes) {}
        @Override public void releaseNative(long nativeHandle) {}
        @Override public boolean isEmpty() { return state == State.Empty; }
    }
}
