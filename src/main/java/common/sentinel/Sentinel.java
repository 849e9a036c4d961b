package common.sentinel;

/**
 * Marker interface with no members; implementations carry only their type.
 */
public interface Sentinel<R> {
}
