/*
 * A Koin definition that wraps the one dependency resolved from the scope in a
 * CompositeEventTracker.
 */
package app.ui

import app.analytics.CompositeEventTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ListFactory : (Scope, ParametersHolder) -> CompositeEventTracker {
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): CompositeEventTracker {
        return CompositeEventTracker(scope.get())
    }
}
