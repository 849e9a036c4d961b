/*
 * Holds shared empty singletons: EMPTY as a ScanTexts and EMPTY_MARKER as a SentinelMarker, both
 * with wildcard types.
 */
package common.sentinel;

public class Sentinels<R> implements ScanTexts<R> {

    public static final Sentinels<?> EMPTY = new Sentinels<>();
    public static final SentinelMarker<?> EMPTY_MARKER = new SentinelImpl<>();

    public static class SentinelImpl<R> implements SentinelMarker<R> {
    }
}
