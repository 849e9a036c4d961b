/*
 * Reacts to focus changes on a labeled field. On gaining focus it stops early if the lIlllIlIlI
 * context is a finishing Activity; otherwise it calls IllIIIllII and llIIIlllll, toggles the soft
 * keyboard with SHOW_FORCED and passes 1 to the IIIIIIIIII listener. On losing focus it calls the
 * same two methods, then IllIIIIllI.
 */
package app.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.microblink.view.blinkcard.LabeledEditText;
import com.microblink.view.blinkcard.LabeledEditText$llIIlIlIIl;

public class FocusChangeHandler implements View.OnFocusChangeListener {

    public final LabeledEditText editText;

    public FocusChangeHandler(final LabeledEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            final Context context = editText.lIlllIlIlI;
            if (context instanceof Activity) {
                // Skips all focus-gain work, including showing the keyboard, for an activity that
                // is closing.
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            editText.IllIIIllII();
            editText.llIIIlllll();
            final InputMethodManager inputMethodManager = (InputMethodManager) editText.lIlllIlIlI.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state, so it shows the keyboard only
            // when it is hidden.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            ((LabeledEditText$llIIlIlIIl) editText.IIIIIIIIII).llIIlIlIIl(1);
        } else {
            int i = LabeledEditText.IIlIlIIlll;
            editText.IllIIIllII();
            editText.llIIIlllll();
            editText.IllIIIIllI();
        }
    }
}
