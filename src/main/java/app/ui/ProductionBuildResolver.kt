/*
 * Picks the Settings preset that Koin provides: either ProductionSettings or TestSettings.
 */
package app.ui

import androidx.preference.PreferenceManager
import app.presets.ProductionSettings
import app.presets.TestSettings
import app.settings.Settings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ProductionBuildResolver(val application: BaseApplication) : (Scope, ParametersHolder) -> Settings {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Settings {
        // The stored preference defaults to false and, when true, forces production settings even
        // in a non-production build. Otherwise the build flag decides, so false and false gives
        // TestSettings.
        return if (PreferenceManager.getDefaultSharedPreferences(application.applicationContext).getBoolean("pref_key_production_build", false)) {
            ProductionSettings
        } else if (application.isProductionBuild()) {
            ProductionSettings
        } else {
            TestSettings
        }
    }
}
