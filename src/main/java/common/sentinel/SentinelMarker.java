/*
 * Empty generic marker interface with type parameter R; it declares no methods.
 */
package common.sentinel;

public interface SentinelMarker<R> {
}
