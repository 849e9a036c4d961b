/*
 * Wraps CountDownTimer as a one-shot delay.
 */
package scanstate

import android.os.CountDownTimer

/** Runs [onFinish] once after [millis]. */
class ScanCountdownTimer(millis: Long, val onFinish: () -> Unit) : CountDownTimer(millis, millis) {
    /**
     * Ticks are ignored; because the interval equals the total time, only the finish matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() = onFinish.invoke()
}
