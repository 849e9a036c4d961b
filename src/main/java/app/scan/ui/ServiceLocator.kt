/*
 * Gives code outside Koin-managed classes lazy access to the EventTracker that Koin provides.
 */
package app.scan.ui

import app.analytics.EventTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ServiceLocator : KoinComponent {

    val eventTracker: EventTracker by inject()
}
