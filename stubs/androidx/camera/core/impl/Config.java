// Stand-in for CameraX (not served): a use case's options, keyed by option.
package androidx.camera.core.impl;

public interface Config {
    enum OptionPriority { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }

    <T> T retrieveOption(Option<T> option, T valueIfMissing);

    final class Option<T> {
        private final String id;

        private Option(String id) { this.id = id; }

        public static <T> Option<T> create(String id) { return new Option<>(id); }

        @Override public String toString() { return id; }
    }
}
