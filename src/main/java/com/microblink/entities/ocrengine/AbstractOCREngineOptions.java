/*
 * Base for Parcelable OCR engine options that wrap a native handle. Subclass serialize and
 * deserialize move the native state through parcels. The finalizer frees the handle only when it
 * is nonzero and no owner holds it.
 */
package com.microblink.entities.ocrengine;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractOCREngineOptions<T extends AbstractOCREngineOptions<T>> implements Parcelable {
    public long nativeHandle = 0;
    public Object owner;

    public abstract byte[] serialize();

    public abstract void deserialize(byte[] data);

    public abstract void releaseNative(long nativeHandle);

    public AbstractOCREngineOptions(long nativeHandle, Object owner) {
        this.nativeHandle = nativeHandle;
        this.owner = owner;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // Zeroing the handle after release marks it freed, so this check fails on any later pass.
        if (this.nativeHandle != 0 && this.owner == null) {
            releaseNative(this.nativeHandle);
            nativeHandle = 0;
        }
    }

    public AbstractOCREngineOptions(long nativeHandle, Parcel in) {
        this.nativeHandle = nativeHandle;
        // read serialized native data
        byte[] nativeData = new byte[in.readInt()];
        in.readByteArray(nativeData);
        deserialize(nativeData);
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        byte[] nativeData = serialize();
        dest.writeInt(nativeData.length);
        dest.writeByteArray(nativeData);
    }
}
