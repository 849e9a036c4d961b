package app.diagnostics

/**
 * The source it returns must never be null.
 */
interface Locatable {

    /**
     * Returns the source of this diagnostic ([PositionedItem]).
     */
    fun getDiagnosticSource(): PositionedItem
}
