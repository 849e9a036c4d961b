package app.tooltip;

import util.ColorHelper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class TooltipOptions {
    public Rect targetBounds;
    public Drawable cachedDrawable;
    /**
     * Alpha values are fractions from 0 to 1; radius is in dp.
     */
    public float outerAlpha = 0.96f;
    public int radiusDp = 44;
    public int titleTextColor = -1;
    public int descriptionTextColor = -1;
    /**
     * -1 is the "not set" value for resource ids here.
     */
    public int iconResId = -1;
    public boolean dismissOnTouch = true;
    public boolean cancelable = true;
    public float dimAlpha = 0.54f;
    public final CharSequence title;
    public final CharSequence description;

    public TooltipOptions(CharSequence title, CharSequence description) {
        if (title == null) {
            throw new IllegalArgumentException("Cannot pass null title");
        }
        this.title = title;
        this.description = description;
    }

    // a resource id of -1 means the size is given in sp
    public final int getDimension(Context context, int sp, int resId) {
        if (resId != -1) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // e.g. 16 sp at scaled density 2.0 gives 32 px, truncated to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns colorInt when colorRes is -1, so callers must handle a null color.
     */
    public final Integer resolveColor(Context context, Integer colorInt, int colorRes) {
        if (colorRes != -1) {
            return ColorHelper.getColor(context, colorRes);
        }
        return colorInt;
    }
}
