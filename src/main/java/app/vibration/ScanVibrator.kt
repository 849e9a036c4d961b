package app.vibration

/** Groups the reasons a feature is not supported: 0 Android version, 3 licence, 4 custom UI, else the device. */
object ScanVibrator {
    /**
     * Integer division keeps the hundreds, so 301 and 399 both give 3.
     */
    fun categoryOf(errorCode: Int): Int = errorCode / 100
}
