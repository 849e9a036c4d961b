package scanflow

/** The side of the document being scanned; side is the number the timeout event reports. */
enum class CameraFlow(val side: Int) {
    /**
     * The frame grabbers are indexed by ordinal, not by side, so FIRST is 0 there but reports side
     * 1.
     */
    FIRST(1),
    SECOND(2),
}
