package com.microblink.entities.ocrengine.deep;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.microblink.entities.ocrengine.AbstractOCREngineOptions;

/**
 * Java Parcelable wrapper for native DeepOCREngineOptions class.
 */
public final class DeepOCREngineOptions extends AbstractOCREngineOptions<DeepOCREngineOptions> {
    /**
     * Creates a new native options object that this instance owns and frees in finalize.
     */
    public DeepOCREngineOptions() {
        super(nativeConstruct(), (Object) null);
    }

    native private static long nativeConstruct();


    // native finalization method
    native private static void nativeDestruct(long nativeHandle);

    // native copy
    native private static long nativeCopy(long nativeHandle);

    // native serialization
    native private static byte[] nativeSerialize(long nativeHandle);

    native private static void nativeDeserialize(long nativeHandle, byte[] data);

    @Keep
    public static Creator<DeepOCREngineOptions> CREATOR = new Creator<DeepOCREngineOptions>() {
        @Override
        public DeepOCREngineOptions createFromParcel(final Parcel in) {
            return new DeepOCREngineOptions(in);
        }

        @Override
        public DeepOCREngineOptions[] newArray(final int size) {
            return new DeepOCREngineOptions[size];
        }
    };


    /**
     * With a null owner this instance frees the handle, as copies made by clone do; a handle that
     * an owner passes in stays the owner's to free.
     */
    public DeepOCREngineOptions(long nativeHandle, Object owner) {
        super(nativeHandle, owner);
    }


    public DeepOCREngineOptions(Parcel in) {
        // The native object must exist before the base constructor calls deserialize on it, which
        // is why nativeConstruct runs inline in the super call.
        super(nativeConstruct(), in);
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(this.nativeHandle);
    }

    @Override
    public void deserialize(byte[] data) {
        nativeDeserialize(this.nativeHandle, data);
    }

    @Override
    public void releaseNative(long nativeHandle) {
        nativeDestruct(nativeHandle);
    }

    /**
     * Makes a copy of this object backed by a copy of the native object.
     *
     * @return a copy of this object
     */
    @Override
    public Object clone() {
        // The native copy is independent, so the clone and the original each free their own
        // handle.
        return new DeepOCREngineOptions(nativeCopy(this.nativeHandle), null);
    }

}
