package app.errors

import android.util.Log

/** Records errors the app handled. */
class ErrorReporter {
    fun report(error: Throwable) {
        // The error is logged at error level with its stack trace and is not rethrown.
        Log.e("ErrorReporter", "handled error", error)
    }
}
