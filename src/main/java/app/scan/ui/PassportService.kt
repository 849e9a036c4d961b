package app.scan.ui

import com.microblink.blinkidapp.R

/**
 * The card tilt hint's states, the document-verification sides (DocVerificationStep ordinal + 1):
 * 1 flat, 2 left, 3 right, 4 up, 5 down; each with its axis, angle, icon rotation and instruction.
 */
object PassportService {
    /**
     * Only up (4) and down (5) tilt on the X axis.
     */
    fun isAxisX(state: Int) = state == 4 || state == 5

    /**
     * Left and down lean to -30 degrees, right and up to +30, and flat or unknown states stay at
     * 0.
     */
    fun getTiltAngle(state: Int) = when (state) {
        2, 5 -> -30f
        3, 4 -> 30f
        else -> 0f
    }

    fun getTiltRotation(state: Int) = when (state) {
        2 -> 180f
        4 -> -90f
        5 -> 90f
        else -> 0f
    }

    fun getTiltTextRes(state: Int) = when (state) {
        2 -> R.string.mb_instructions_tilt_left
        3 -> R.string.mb_instructions_tilt_right
        4 -> R.string.mb_instructions_tilt_up
        5 -> R.string.mb_instructions_tilt_down
        else -> 0
    }
}
