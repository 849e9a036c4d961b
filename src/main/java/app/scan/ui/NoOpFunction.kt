/*
 * Another shared no-argument function that does nothing when it is invoked.
 */
package app.scan.ui

object NoOpFunction : () -> Unit {

    override fun invoke() {
    }
}
