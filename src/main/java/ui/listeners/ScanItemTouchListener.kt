package ui.listeners

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Tells [listener] of each touch on a scan list; the touch itself goes on to the list. */
class ScanItemTouchListener(private val listener: ScanAdapterListener) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Only the first finger down counts, so a gesture reports once.
        if (e.actionMasked == MotionEvent.ACTION_DOWN) listener.onListTouched()
        // Never intercepting leaves taps and scrolling to the rows.
        return false
    }
}
