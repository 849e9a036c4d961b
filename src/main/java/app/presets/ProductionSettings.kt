/*
 * Two fixed Settings that differ only in their analytics token.
 */
package app.presets

import app.settings.Settings

object ProductionSettings : Settings {
    override val analyticsToken = "production"
}

object TestSettings : Settings {
    override val analyticsToken = "test"
}
