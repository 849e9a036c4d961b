package app.diagnostics

/**
 * Message, kind and details may each be null, so implementations must accept a report without
 * them.
 */
interface Reporter {
    /**
     * Reports a diagnostic at a specific source position.
     *
     * @param filePath  The path of the file the diagnostic refers to.
     * @param position  The line and column position associated with the diagnostic.
     * @param message   The diagnostic message to report.
     * @param kind      The kind of element being reported (package or classifier).
     * @param details   Optional details about the diagnostic.
     */
    fun report(
        filePath: String,
        position: Position,
        message: String?,
        kind: DeclarationKind?,
        details: String?
    )


    /**
     * Indicates whether reporting is enabled.
     */
    fun isEnabled(): Boolean

    /**
     * Default implementation of [Reporter] that does not report any diagnostics.
     */
    object NullReporter : Reporter {

        /**
         * Ignores every argument, including null message, kind and details.
         */
        override fun report(
            filePath: String,
            position: Position,
            message: String?,
            kind: DeclarationKind?,
            details: String?
        ) {
            // No-op
        }

        /**
         * Lets callers skip building messages when nothing will be reported.
         */
        override fun isEnabled(): Boolean = false
    }
}
