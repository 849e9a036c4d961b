package scan

object ScanSide {
    /** The side label of a scan flow state: side 1 is the front, any later one the back. */
    fun text(scanFlowState: Int): String = if (scanFlowState <= 1) "front" else "back"
}
