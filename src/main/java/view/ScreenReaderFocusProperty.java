/*
 * Exposes a view's screen-reader-focusable flag as a property that reads, writes and compares
 * Boolean values.
 */
package view;

import android.view.View;

public class ScreenReaderFocusProperty extends ViewAccessibility.AccessibilityProperty {
    public ScreenReaderFocusProperty(int precision, Class type, int rangeInt) {
        super(precision, type, rangeInt);
    }

    @Override
    public Object get(View object) {
        return object.isScreenReaderFocusable();
    }

    @Override
    public void set(View object, Object value) {
        // Unboxing means a null value throws NullPointerException, and a non-Boolean throws
        // ClassCastException.
        object.setScreenReaderFocusable((Boolean)value);
    }

    @Override
    public boolean valuesDiffer(Object endValue, Object newEndValue) {
        // Reports a change when the two Boolean end values are unequal according to booleansEqual.
        return !booleansEqual((Boolean) endValue, (Boolean) newEndValue);
    }
}
