/*
 * Hooks into application-wide activity lifecycle callbacks and acts only on resume, leaving every
 * other transition empty.
 */
package com.microblink.blinkidapp.general.eventlogging

import observers.ActivityObserver

import locator.ServiceLocator

import android.app.Activity
import android.app.Application
import android.os.Bundle

import logging.ScanTexts

import actions.ActivityResumeAction

class BlinkIdLifecycleListener(
    private val eventLogger: ScanTexts,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    /**
     * On each resume, gets the singleton service locator, starts it, then hands the resumed
     * activity, wrapped in an ActivityResumeAction, to the ActivityObserver service.
     */
    override fun onActivityResumed(activity: Activity) {
        val serviceLocator = ServiceLocator.getInstance()
        // Runs before getService on every resume, so the observer is only looked up after the
        // locator has been started.
        serviceLocator.start()
        serviceLocator.getService<ActivityObserver>().onResumed(ActivityResumeAction(activity, 20))
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
