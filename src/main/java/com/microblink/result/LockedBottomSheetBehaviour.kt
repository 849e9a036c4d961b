/*
 * Supplies a BottomSheetBehavior that refuses drags: its touch handlers return false and it
 * declines nested scrolling, so the sheet can move only through code.
 */
package com.microblink.result

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Ignores all touch and nested scroll input, so the sheet cannot be dragged by the user.
class LockedBottomSheetBehaviour<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    /**
     * This constructor lets the behavior be named in layout XML, which CoordinatorLayout inflates
     * with a context and attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent,
    ): Boolean {
        // Returning false leaves touches to the sheet's child views instead of the behavior.
        return false
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        return false
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // Declining here means the nested pre-scroll and fling callbacks are not delivered for
        // that gesture, and the empty overrides stop any scroll that does reach them.
        return false
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int,
    ) {
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }

}
