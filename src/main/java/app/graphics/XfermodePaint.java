package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

/**
 * Paint that can be created with a PorterDuff transfer mode and that ignores text locale changes.
 */
public class XfermodePaint extends Paint {
    public XfermodePaint() {
        super();
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    /**
     * The transfer mode is set after base construction, and each instance gets its own
     * PorterDuffXfermode built from the given mode.
     */
    public XfermodePaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Same as the mode-only constructor, but the flags reach the base Paint before the transfer
     * mode is set.
     */
    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    // Text locales are deliberately left unchanged.
    @Override
    public void setTextLocales(LocaleList locales) {
    }
}
