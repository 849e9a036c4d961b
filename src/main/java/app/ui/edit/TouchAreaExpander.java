/*
 * Gives anchorView a TouchDelegate that forwards touches inside a rectangle to the editText's
 * IlIIlIIIII view.
 */
package app.ui.edit;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.microblink.view.blinkcard.LabeledEditText;

public class TouchAreaExpander implements Runnable {
    public final LabeledEditText editText;
    public final View anchorView;

    public TouchAreaExpander(final LabeledEditText editText, final View anchorView) {
        this.editText = editText;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        final Rect delegateArea = new Rect();
        // getHitRect reads the current layout, so this must run after layout to get non-empty
        // bounds.
        editText.IlIIlIIIII.getHitRect(delegateArea);

        final Rect initialArea = new Rect();
        anchorView.getHitRect(initialArea);
        // All four edges are overwritten, so the delegate area ends up equal to anchorView's own
        // hit rect.
        delegateArea.top = initialArea.top;
        delegateArea.bottom = initialArea.bottom;
        delegateArea.left = initialArea.left;
        delegateArea.right = initialArea.right;

        anchorView.setTouchDelegate(new TouchDelegate(delegateArea, editText.IlIIlIIIII));
    }
}
