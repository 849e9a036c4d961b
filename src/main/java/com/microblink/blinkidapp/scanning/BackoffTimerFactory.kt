/*
 * Creates a new BackoffTimer with the fixed argument 8000L on every call.
 */
package com.microblink.blinkidapp.scanning

import app.scan.ui.BackoffTimer

object BackoffTimerFactory : () -> BackoffTimer {

    override fun invoke() = BackoffTimer(8000L)
}
