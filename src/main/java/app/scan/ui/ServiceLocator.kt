package app.scan.ui

import app.analytics.EventTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi

object ServiceLocator : KoinComponent {

    /**
     * Resolved once, on first access, under a lock, from the component's own scope or else the
     * Koin root scope.
     */
    @OptIn(KoinInternalApi::class)
    private val eventTrackerLazy: Lazy<EventTracker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ((this as? KoinScopeComponent)?.scope
            ?: getKoin().scopeRegistry.rootScope)
            .get<EventTracker>(EventTracker::class, null, null)
    }

    fun getEventTracker(): EventTracker {
        return eventTrackerLazy.value
    }
}
