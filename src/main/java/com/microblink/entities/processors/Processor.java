/*
 * Base for processor entities that pair a native handle with a typed result; a result counts as
 * empty when its native state code maps to 1.
 */
package com.microblink.entities.processors;

import processorstate.ProcessorState;

import android.os.Parcel;

import com.microblink.entities.Entity;

public abstract class Processor<T extends Processor.Result> extends Entity<T> {
    public static abstract class Result extends EntityData {
        public Result(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public final boolean isEmpty() {
            // The native state is used as an index into ProcessorState.stateCodes(), and it is
            // read again on every call.
            return ProcessorState.stateCodes()[nativeGetState(nativeHandle)] == 1;
        }

        private static native int nativeGetState(long nativeHandle);
    }

    public Processor(long nativeHandle, T result) {
        super(nativeHandle, result);
    }

    /**
     * Same as above, but the Parcel is also passed to Entity.
     */
    public Processor(long nativeHandle, T result, Parcel in) {
        super(nativeHandle, result, in);
    }
}
