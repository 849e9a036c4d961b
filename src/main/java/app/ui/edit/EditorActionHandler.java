/*
 * On the keyboard's Done action, takes focus away from the IlIIlIIIII view of the wrapped field,
 * gives it to the field's parent and hides the soft keyboard; other action codes are ignored.
 */
package app.ui.edit;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.microblink.view.blinkcard.LabeledEditText;

public class EditorActionHandler implements TextView.OnEditorActionListener {

    public final LabeledEditText editText;

    public EditorActionHandler(final LabeledEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionCode, final KeyEvent event) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            editText.IlIIlIIIII.clearFocus();
            ((View) editText.getParent()).requestFocus();
            final View viewToFocus = editText.IlIIlIIIII;
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) viewToFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of the view that just lost focus identifies which window's keyboard
            // to hide.
            inputMethodManager.hideSoftInputFromWindow(viewToFocus.getWindowToken(), 0);
        }
        // Returning false reports the action as not consumed, so default handling still runs after
        // this.
        return false;
    }
}
