package routing

import android.content.Intent

/**
 * Reads the deep link that started the app and hands it to the listeners of the route.
 */
class IntentRouter private constructor() {

    /**
     * A null intent, or one without data, gives a LinkResult whose link is null.
     */
    fun route(intent: Intent?): Route = Route(LinkResult(intent?.data?.let { LinkData(it.toString()) }))

    class Route(private val result: LinkResult) {
        // The listener is called at once with the stored result, and a listener gets only that one
        // result.
        fun addListener(listener: Listener): Route {
            listener.onResult(result)
            return this
        }
    }

    fun interface Listener {
        fun onResult(result: LinkResult)
    }

    companion object {
        /**
         * There is one shared instance, and the private constructor leaves getInstance as the only
         * way to reach it.
         */
        private val instance = IntentRouter()

        @JvmStatic
        fun getInstance(): IntentRouter = instance
    }
}

class LinkResult(val link: LinkData?)

class LinkData(val deepLink: String?)
