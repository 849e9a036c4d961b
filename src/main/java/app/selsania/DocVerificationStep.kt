package app.selsania

import android.os.SystemClock
import com.microblink.image.Image

/**
 * The five sides of a verification in order: the card held flat, then tilted left, right, up and
 * down (ordinal + 1 is the tilt state CardTiltAnimator shows). A side is reached when the card's
 * edges, against those it had when first found flat, show its tilt: the edge turned away from the
 * camera at least a tenth shorter, relative to the opposite edge, than it was.
 */
enum class DocVerificationStep {
    DEFAULT, LEFT, RIGHT, UP, DOWN;

    fun isReached(flat: QuadrilateralEdges, edges: QuadrilateralEdges): Boolean {
        // Ratios are taken against the flat pose, so the card's own shape cancels out. For
        // example, flat 1.0 and now 0.85 gives 0.85 < 0.9, which counts as LEFT.
        val leftToRight = edges.left.length / edges.right.length / (flat.left.length / flat.right.length)
        val topToBottom = edges.top.length / edges.bottom.length / (flat.top.length / flat.bottom.length)
        return when (this) {
            // Flat means both ratios lie between 0.9 and about 1.111.
            DEFAULT -> leftToRight in TILT..1 / TILT && topToBottom in TILT..1 / TILT
            LEFT -> leftToRight < TILT
            // 1 / TILT is about 1.111, so the opposite tilt needs the same relative change.
            RIGHT -> leftToRight > 1 / TILT
            UP -> topToBottom < TILT
            DOWN -> topToBottom > 1 / TILT
        }
    }

    private companion object {
        const val TILT = 0.9f
    }
}

/** A camera frame seen while [step] was the side to reach. */
class CapturedFrame(val image: Image, val step: DocVerificationStep) {
    val time = SystemClock.elapsedRealtime()
}

/** Orders captured frames by when they were seen. */
class CapturedFrameComparator : Comparator<CapturedFrame> by compareBy({ it.time })
