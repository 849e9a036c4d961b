/*
 * Holds a SimpleDate result that can be passed through a Parcel, written as key, day, month, year
 * and valid flag, in that order.
 */
package app.result.entry

import android.os.Parcel
import android.os.Parcelable
import com.microblink.recognition.resultentry.ResultKey

class DateEntry(key: ResultKey, date: SimpleDate) : ResultEntry<SimpleDate>(key, date) {

    /**
     * Fields are read in the order writeToParcel writes them; SimpleDate takes day, month and year
     * in that same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as ResultKey,
        SimpleDate(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
    ) {
        // valid is read last and overrides the true default set by the base class.
        valid = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeSerializable(key)
        parcel?.writeInt(value.day)
        parcel?.writeInt(value.month)
        parcel?.writeInt(value.year)
        parcel?.writeInt(if (valid) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field that Parcelable requires for rebuilding
     * entries.
     */
    companion object CREATOR : Parcelable.Creator<DateEntry> {
        override fun createFromParcel(source: Parcel): DateEntry {
            return DateEntry(source)
        }

        override fun newArray(size: Int): Array<DateEntry?> {
            return arrayOfNulls(size)
        }
    }
}
