/*
 * Base for Java objects backed by a native handle, each paired with an EntityData body that uses
 * the same Parcel format. Every Entity constructor makes the entity the body's owner, so the
 * body's finalizer skips releasing its handle while the entity's finalizer releases the entity's
 * own. A parcel holds a length-prefixed native blob, then a flag byte, then the body's own
 * length-prefixed blob.
 */
package com.microblink.entities;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Entity<T extends Entity.EntityData> implements Parcelable {

    public long nativeHandle = 0;
    public T body = null;

    public Entity(long nativeHandle, T body) {
        this.nativeHandle = nativeHandle;
        this.body = body;
        // body must be non-null because it is dereferenced here.
        this.body.owner = this;
    }

    public Entity(long nativeHandle, T body, Parcel parcel) {
        this.nativeHandle = nativeHandle;
        this.body = body;
        this.body.owner = this;
        // The handle and body are stored first because a subclass's deserialize works on them.
        readFromParcel(parcel);
    }

    public static native long nativeGetNativeResultContext(long result);

    public abstract byte[] serialize();

    public abstract void deserialize(byte[] bytes);

    public abstract Entity duplicate();

    public abstract void copyFrom(Entity other);

    public abstract void releaseNative(long nativeHandle);

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // read serialized native data
        int nativeSize = in.readInt();
        // writeToParcel writes a length of 0 when serialize returns null; the native state is then
        // left as constructed.
        if (nativeSize > 0) {
            byte[] nativeData = new byte[nativeSize];
            in.readByteArray(nativeData);
            deserialize(nativeData);
        }

        // read body
        boolean bodyExpectedInParcel = (in.readByte() != 0);
        // Flag 0 means the body was empty when written, so it keeps its current contents.
        if (bodyExpectedInParcel) {
            body.readFromParcel(in);
        }
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        releaseNative(nativeHandle);
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        // write serialized native data
        byte[] nativeData = serialize();
        if (nativeData != null) {
            dest.writeInt(nativeData.length);
            dest.writeByteArray(nativeData);
        } else {
            dest.writeInt(0);
        }

        // write body
        boolean bodyWritten = !body.isEmpty();
        dest.writeByte((byte) (bodyWritten ? 1 : 0));
        if (bodyWritten) {
            body.writeToParcel(dest, flags);
        }
    }


    public abstract static class EntityData implements Parcelable {

        public long nativeHandle = 0;
        public Object owner = null;

        public EntityData(long nativeHandle) {
            this.nativeHandle = nativeHandle;
        }

        public abstract byte[] serialize();

        public abstract void deserialize(byte[] bytes);

        public abstract void releaseNative(long nativeHandle);

        @Override
        public final int describeContents() {
            return 0;
        }

        public abstract boolean isEmpty();

        public void readFromParcel(Parcel in) {
            int nativeSize = in.readInt();
            if (nativeSize > 0) {
                byte[] nativeData = new byte[nativeSize];
                in.readByteArray(nativeData);
                deserialize(nativeData);
            }
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
            // Bodies with an owner leave their handle alone; every Entity constructor sets the
            // owner.
            if (owner == null) {
                releaseNative(nativeHandle);
            }
        }

        @Override
        public void writeToParcel(final Parcel dest, int flags) {
            // write serialized native data
            byte[] nativeData = serialize();
            if (nativeData != null) {
                dest.writeInt(nativeData.length);
                dest.writeByteArray(nativeData);
            } else {
                dest.writeInt(0);
            }
        }
    }
}
