package app.core.touch

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The screens' shared touch handler: a touch that goes down outside the focused text field
 * clears its focus and hides the soft keyboard. Returns whether it did.
 */
class TouchEventHandler {

    fun handleTouchEvent(ev: MotionEvent, activity: Activity): Boolean {
        // Only a focused EditText counts; with any other focused view, touches are left alone.
        val field = activity.currentFocus as? EditText ?: return false
        val bounds = Rect()
        // The global visible rect is in screen coordinates, which match rawX and rawY rather than
        // x and y.
        field.getGlobalVisibleRect(bounds)
        // Only the down of a gesture counts, so moves and lifts never hide the keyboard.
        if (ev.action != MotionEvent.ACTION_DOWN || bounds.contains(ev.rawX.toInt(), ev.rawY.toInt())) return false
        field.clearFocus()
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(field.windowToken, 0)
        return true
    }
}
