package app.selsania

/**
 * Tells which side of the document faces the camera when a verification side starts: its front
 * ([onFront]) starts the side, its back ([onBack]) cannot be verified.
 */
internal class PassportService(private val onFront: () -> Unit, private val onBack: () -> Unit) {
    /** [side] 0 is the front. */
    fun onSideDetected(side: Int) = if (side == 0) onFront() else onBack()
}
