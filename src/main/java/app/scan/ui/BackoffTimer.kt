/*
 * Holds the state a BackoffCountDownTimer reads and changes: the timeout it doubles, the running
 * timer and the listener it notifies.
 */
package app.scan.ui

import android.os.CountDownTimer

class BackoffTimer(var initialTimeoutMs: Long) {

    interface BackoffListener {

        fun onFinished()
    }

    var timer: CountDownTimer? = null
    var timeoutMs: Long = 0
    var listener: BackoffListener? = null
}
