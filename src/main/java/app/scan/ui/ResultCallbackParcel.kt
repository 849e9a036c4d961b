package app.scan.ui

import android.os.Parcel
import android.os.Parcelable
import com.microblink.entities.recognizers.blinkid.generic.BarcodeScanningStartedListener

/**
 * Adapts a Kotlin lambda to the BarcodeScanningStartedListener interface so it can be passed where a Parcelable is
 * needed.
 */
class ResultCallbackParcel(private val callback: () -> Unit) : BarcodeScanningStartedListener, Parcelable {
    override fun onBarcodeScanningStarted() {
        callback()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The lambda cannot be parceled, so recreated instances call NoOpAction.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<ResultCallbackParcel> {
        override fun createFromParcel(parcel: Parcel): ResultCallbackParcel {
            return ResultCallbackParcel(NoOpAction)
        }

        override fun newArray(size: Int): Array<ResultCallbackParcel?> {
            return arrayOfNulls(size)
        }
    }

}
