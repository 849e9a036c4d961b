/*
 * Counts sides scanned by recognizers other than BlinkId, and calls the callback on every side
 * reported while that count is three, so BlinkId sides after the third can call it again.
 * Parceling writes nothing, so a recreated instance gets NoOpFunction and starts at zero.
 */
package app.scan.ui

import android.os.Parcel
import android.os.Parcelable
import callbacks.SideScanListener

class ScanCounter(val callback: (() -> Unit)) : SideScanListener, Parcelable {
    override fun onSideScanned(wasBlinkIdRecognizer: Boolean) {
        if(!wasBlinkIdRecognizer) {
            scanned++
        }

        if(scanned == 3) {
            callback()
        }
    }

    private var scanned = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<ScanCounter> {
        override fun createFromParcel(parcel: Parcel): ScanCounter {
            return ScanCounter(NoOpFunction)
        }

        override fun newArray(size: Int): Array<ScanCounter?> {
            return arrayOfNulls(size)
        }
    }

}
