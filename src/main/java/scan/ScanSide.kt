package scan

object ScanSide {
    /** The label of a document side: side 1 is the front, any later one the back. */
    fun text(side: Int): String = if (side <= 1) "front" else "back"
}
