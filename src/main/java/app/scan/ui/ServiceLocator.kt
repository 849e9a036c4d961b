package app.scan.ui

import app.logging.EventLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

object ServiceLocator : KoinComponent {

    /**
     * Resolved once, on first access, under a lock, from the component's own scope or else the
     * Koin root scope.
     */
    private val serviceLazy: Lazy<EventLogger> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ((this as? KoinScopeComponent)?.scope
            ?: getKoin().scopeRegistry.rootScope)
            .get<EventLogger>(EventLogger::class, null, null)
    }

    fun getService(): EventLogger {
        return serviceLazy.value
    }
}
