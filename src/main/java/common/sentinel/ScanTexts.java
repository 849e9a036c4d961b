/*
 * Empty generic marker interface with type parameter R; declares no methods.
 */
package common.sentinel;

public interface ScanTexts<R> {
}
