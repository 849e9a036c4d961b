package app.settings

/**
 * Build settings picked by ProductionBuildResolver.
 */
interface Settings {
    /** Project token of the analytics backend. */
    val analyticsToken: String
}
