/*
 * Lets an image result entry be written to and rebuilt from a Parcel, so it can be passed in a
 * Bundle or Intent.
 */
package app.result.entry

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.microblink.recognition.resultentry.ResultKey

/**
 * An image field of a result, such as the face read from a passport chip.
 */
class ImageEntry(key: ResultKey, value: Bitmap) : ResultEntry<Bitmap>(key, value) {

    /**
     * Reads the fields in the order writeToParcel wrote them, key first and then bitmap. The !!
     * throws if the bitmap read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as ResultKey,
        parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(key)
        parcel.writeParcelable(value, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * The Parcelable contract looks up the companion named CREATOR to rebuild entries and arrays
     * of them.
     */
    companion object CREATOR : Parcelable.Creator<ImageEntry> {
        override fun createFromParcel(source: Parcel): ImageEntry = ImageEntry(source)

        override fun newArray(size: Int): Array<ImageEntry?> = arrayOfNulls(size)
    }
}
