/*
 * Wraps a platform pointer icon, holding null when the running API level predates PointerIcon.
 */
package view;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconWrapper {
    public Object icon;

    public PointerIconWrapper(Object icon) {
        this.icon = icon;
    }

    public static PointerIconWrapper ofSystemIcon(Context context, int pointerType) {
        // PointerIcon.getSystemIcon exists only from API 24 (N); earlier versions get a wrapper
        // with a null icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new PointerIconWrapper(PointerIcon.getSystemIcon(context, pointerType));
        } else {
            return new PointerIconWrapper(null);
        }
    }
}
