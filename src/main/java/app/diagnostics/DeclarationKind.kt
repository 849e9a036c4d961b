/*
 * Tells Reporter.report whether a diagnostic concerns a package or a classifier; report also
 * accepts null.
 */
package app.diagnostics

enum class DeclarationKind {
    PACKAGE,
    CLASSIFIER
}
