/*
 * A Koin definition function that builds a new AppConfig from the application's base URL and app
 * name on each call.
 */
package app.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AppConfigFactory(val application: BaseApplication) : (Scope, ParametersHolder) -> AppConfig {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AppConfig {
        return AppConfig(
            baseUrl = application.getBaseUrl(),
            appName = application.getAppName()
        )
    }
}
