// Stand-in for CameraX (not served): options that can be added to. The stand-in camera has one size,
// so the priority of an option is not kept.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public final class MutableOptionsBundle implements Config {
    private final Map<Option<?>, Object> values = new HashMap<>();

    public static MutableOptionsBundle create() { return new MutableOptionsBundle(); }

    public <T> void insertOption(Option<T> option, OptionPriority priority, T value) {
        values.put(option, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T retrieveOption(Option<T> option, T valueIfMissing) {
        return values.containsKey(option) ? (T) values.get(option) : valueIfMissing;
    }
}
