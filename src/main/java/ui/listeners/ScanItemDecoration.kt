package ui.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves room under the last scan so the start-scan controls do not cover it. */
class ScanItemDecoration(private val listener: ScanAdapterListener) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the last adapter position gets the inset; every other row keeps zero offsets.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            // Read at each layout, so a changed inset takes effect at the next layout.
            outRect.bottom = listener.listBottomInset()
        }
    }
}
