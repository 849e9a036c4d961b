/*
 * A single query reporting whether an implementer is enabled.
 */
package app.view.holder;

public interface ViewGate {
    boolean isEnabled();
}
