/*
 * Holds a text result that can be passed through a Parcel, written as key, text and valid flag, in
 * that order.
 */
package app.result.entry

import android.os.Parcel
import android.os.Parcelable
import com.microblink.recognition.resultentry.ResultKey

class TextEntry(key:ResultKey, value: String) : ResultEntry<String>(key, value) {


    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as ResultKey,
        parcel.readString()!!
    ) {
        // valid is read after key and text, matching the order in which writeToParcel writes them.
        valid = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeSerializable(key)
        parcel?.writeString(value)
        parcel?.writeInt(if (valid) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextEntry> {
        override fun createFromParcel(source: Parcel): TextEntry {
            return TextEntry(source)
        }

        override fun newArray(size: Int): Array<TextEntry?> {
            return arrayOfNulls(size)
        }
    }
}
