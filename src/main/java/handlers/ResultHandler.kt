/*
 * Reads UTM parameters from an incoming deep link and records them as a user property.
 */
package handlers

import android.net.Uri
import app.analytics.EventTracker
import com.microblink.blinkidapp.LauncherActivity
import com.microblink.blinkidapp.general.eventlogging.BlinkIdUserProperty
import org.koin.android.ext.android.get
import routing.IntentRouter
import routing.LinkResult

/**
 * Deep-link attribution: a link with both utm_source and utm_medium sets ATTRIBUTION_LINK to
 * "source medium", cut to 36 characters.
 */
class ResultHandler(private val activity: LauncherActivity, private val requestCode: Int) : IntentRouter.Listener {

    override fun onResult(result: LinkResult) {
        // No link, no deep link or no utm_source ends here and nothing is recorded.
        val uri = result.link?.deepLink?.let { Uri.parse(it) } ?: return
        val source = uri.getQueryParameter("utm_source") ?: return
        // A missing medium becomes empty and so fails the check below.
        val medium = uri.getQueryParameter("utm_medium") ?: ""
        if (source.isNotEmpty() && medium.isNotEmpty()) {
            // "newsletter email" is stored as it is; a longer pair keeps only its first 36
            // characters.
            activity.get<EventTracker>().setUserProperty(BlinkIdUserProperty.ATTRIBUTION_LINK, "$source $medium".take(36))
        }
    }
}
