/*
 * Empty marker interface with no methods; the capture overlay below implements it.
 */
package sydevio.overlay;

public interface OverlayCallbacks {

}
