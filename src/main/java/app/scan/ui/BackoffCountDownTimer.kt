/*
 * Ignores ticks; when the countdown ends it notifies the owner's listener, doubles the owner's
 * initialTimeoutMs and drops the owner's timer reference.
 */
package app.scan.ui

import android.os.CountDownTimer

class BackoffCountDownTimer(
    private val owner: BackoffTimer,
    millisInFuture: Long,
    countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        owner.listener?.onFinished()
        // Doubling comes after the listener call, so the listener still sees the old value, e.g.
        // 1000 before it becomes 2000.
        owner.initialTimeoutMs *= 2
        owner.timer?.cancel()
        owner.timer = null
    }
}
