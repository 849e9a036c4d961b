/*
 * Sends app analytics to Mixpanel through EventTracker: events become tracked events with JSON
 * properties, and user properties go to the people profile.
 */
package com.microblink.blinkidapp.general.eventlogging

import com.mixpanel.android.mpmetrics.MixpanelAPI

import android.app.Activity
import android.content.Context

import com.microblink.eventlogging.BaseEvent
import com.microblink.eventlogging.Screen
import com.microblink.eventlogging.UserProperty

import app.analytics.EventTracker

import org.json.JSONObject

class MixpanelLogger(
    context: Context,
    mixpanelToken: String,
) : EventTracker {

    /**
     * The false argument leaves tracking not opted out by default.
     */
    private val mixpanel = MixpanelAPI.getInstance(context, mixpanelToken, false)

    /**
     * Sets the same id for events and for the people profile, so later property sets land on that
     * profile.
     */
    override fun identify(userId: String) {
        mixpanel.identify(userId)
        mixpanel.people.identify(userId)
    }

    override fun logEvent(event: BaseEvent) {
        val attributes = JSONObject()

        // Each attribute pair is copied into the JSONObject; a repeated name overwrites the
        // earlier value.
        for ((name, value) in event.attributes) {
            attributes.put(name, value)
        }

        mixpanel.track(event.getEventName(), attributes)
    }

    /**
     * Values are converted with toString first, so numbers and booleans arrive as text.
     */
    override fun setUserProperty(userProperty: UserProperty, propertyValue: Any) {
        mixpanel.people.set(userProperty.propertyName, propertyValue.toString())
    }

    override fun logScreen(activity: Activity, screen: Screen) {}
}
