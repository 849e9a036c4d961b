/*
 * A shared no-argument function that does nothing, for callers that need an action.
 */
package app.scan.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
