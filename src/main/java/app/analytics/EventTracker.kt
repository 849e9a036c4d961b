package app.analytics

import android.app.Activity
import com.microblink.eventlogging.BaseEvent
import com.microblink.eventlogging.Screen
import com.microblink.eventlogging.UserProperty

/**
 * The app's one analytics logger: every screen and listener logs events, screens and user
 * properties through it.
 */
interface EventTracker {

    fun identify(userId: String)

    fun logEvent(event: BaseEvent)

    /**
     * log and track only forward to logEvent, so an implementation needs to override just
     * logEvent.
     */
    fun log(event: BaseEvent) = logEvent(event)

    fun track(event: BaseEvent) = logEvent(event)

    fun logScreen(activity: Activity, screen: Screen)

    fun setUserProperty(userProperty: UserProperty, propertyValue: Any)
}
