/*
 * A shared singleton flag source that returns the ConfigFlags sdkVersion, narrowed from long to
 * int by a cast.
 */
package app.runtime;

import flags.ConfigFlags;

public final class VersionProvider implements FlagValueSource {
    public static final VersionProvider INSTANCE = new VersionProvider();

    @Override
    public final Object getValue() {
        Flag<Long> flag = FlagRegistry.defaultFlag;
        return (int) ConfigFlags.INSTANCE.get().sdkVersion();
    }
}
