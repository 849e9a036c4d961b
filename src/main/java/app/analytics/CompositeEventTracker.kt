/*
 * Fans each analytics call out to several trackers, so a caller holding one EventTracker reaches
 * them all. AppModuleDeclaration binds the EventTracker singleton to this class.
 */
package app.analytics

import android.app.Activity
import com.microblink.eventlogging.BaseEvent
import com.microblink.eventlogging.Screen
import com.microblink.eventlogging.UserProperty

/**
 * Hands every call on to each of the given loggers.
 */
class CompositeEventTracker(private val loggers: List<EventTracker>) : EventTracker {

    /**
     * Calls run in list order. A tracker that throws stops the trackers after it, and an empty
     * list makes every call a no-op.
     */
    override fun identify(userId: String) = loggers.forEach { it.identify(userId) }

    override fun logEvent(event: BaseEvent) = loggers.forEach { it.logEvent(event) }

    override fun logScreen(activity: Activity, screen: Screen) = loggers.forEach { it.logScreen(activity, screen) }

    override fun setUserProperty(userProperty: UserProperty, propertyValue: Any) =
        loggers.forEach { it.setUserProperty(userProperty, propertyValue) }
}
