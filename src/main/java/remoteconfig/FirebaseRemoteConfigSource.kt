/*
 * Reads the app's remote settings (frame limits, torch forcing, feature switches and a device
 * blacklist) from a remote config client that is looked up again on each access. fetchAndActivate
 * prepares that client: it sets a one-hour minimum fetch interval, parses the bundled defaults XML
 * into a key/value map, stores that map as the defaults container and then triggers a
 * fetch-and-activate. Numeric settings are read as Long and narrowed to Int. The blacklist is read
 * from the caches directly so it can fall back to defaults or to an empty string.
 */
package remoteconfig

import appcore.CoreApp

import configsdk.ConfigSettings
import configsdk.RemoteConfigClient
import configsdk.RemoteConfigProvider

import configstore.ConfigContainer
import configstore.ConfigGetter

import configtasks.ConfigCallable

import taskcallbacks.DiscardResult

import tasks.TaskHelper

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Log

import com.microblink.blinkidapp.R

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Implementation of the remote config source based on Firebase Remote Config.
 */
object FirebaseRemoteConfigSource : RemoteConfigSource {

    /**
     * Long.toInt keeps only the low 32 bits, so a remote value outside the Int range wraps rather
     * than clamping.
     */
    override val maxFrames: Int
        get() = getRemoteConfig().getLong("handyFramesMax").toInt()

    override val frameFrequency: Int
        get() = getRemoteConfig().getLong("handyFramesFrequency").toInt()

    override val isTorchForced: Boolean
        get() = getRemoteConfig().getBoolean("handyFramesIsTorchForced")

    override val deviceBlacklist: List<String>
        get() {
            // The blacklist bypasses the client's typed getters and reads the activated cache
            // directly, falling back to the defaults cache and finally to an empty string.
            val valueGetter = getRemoteConfig().valueGetter
            var blacklist = ConfigGetter.getCachedString(
                valueGetter.activatedCache,
                "faceImagesCollection_v2_deviceBlacklist"
            )
            // Listeners are notified only when the value came from the activated cache, and they
            // receive that cache's container.
            if (blacklist != null) {
                valueGetter.notifyListeners(
                    "faceImagesCollection_v2_deviceBlacklist",
                    ConfigGetter.getCachedContainer(valueGetter.activatedCache)
                )
            } else {
                // Fall back to the default value, or to an empty string if there is none
                blacklist = ConfigGetter.getCachedString(
                    valueGetter.defaultsCache,
                    "faceImagesCollection_v2_deviceBlacklist"
                )
                // Neither cache has the key, so the miss is logged and an empty string is used,
                // and the result is still a list.
                if (blacklist == null) {
                    ConfigGetter.logMissingValue("faceImagesCollection_v2_deviceBlacklist", "String")
                    blacklist = ""
                }
            }
            // Splits on commas without trimming, so "a,b" gives [a, b] and an empty string gives a
            // one-element list holding an empty string.
            return blacklist.split(",")
        }

    override val isFaceImagesEnabled: Boolean
        get() = getRemoteConfig().getBoolean("faceImagesCollection_v2_enabled")

    override val isHandyFramesEnabled: Boolean
        get() = getRemoteConfig().getBoolean("handyFramesEnabled")

    override val faceImagesOccurrence: Int
        get() = getRemoteConfig().getLong("faceImagesCollectionOccurrence").toInt()

    override fun fetchAndActivate() {

        // Fetch at most once per hour
        val settingsBuilder = ConfigSettings.Builder()
        // One hour converts to 3600 seconds, the minimum time allowed between fetches.
        settingsBuilder.setMinimumFetchInterval(TimeUnit.HOURS.toSeconds(1L))
        val configSettings = settingsBuilder.build()

        // Get Remote Config instance
        val remoteConfig = getRemoteConfig()

        // Set config settings
        TaskHelper.call(remoteConfig.executor, ConfigCallable(remoteConfig, configSettings, 1))

        // Set default values from the remote config XML file
        val defaultsConfig = getRemoteConfig()
        val context: Context = defaultsConfig.context
        val defaults = HashMap<String, String>()
        try {
            val resources: Resources? = context.resources
            // Without resources nothing is parsed, and the empty map still goes on to be stored as
            // defaults.
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val xml: XmlResourceParser = resources.getXml(R.xml.remote_config_defaults)
                // In this pull-parser loop, tagName remembers the open tag, key and value collect
                // its text, and each closing entry tag commits the pair, so
                // <entry><key>a</key><value>1</value></entry> yields defaults[a] = 1.
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry missing its key or value is logged and skipped, and a repeated
                        // key overwrites the earlier one because the map keeps the last put.
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // Reset so one entry's key or value cannot carry over into the next
                            // entry.
                            key = null
                            value = null
                        }
                        // Cleared on every end tag so text after a closing tag is not attributed
                        // to that tag.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            // A parse error stops reading, but the entries gathered so far are kept and still
            // stored below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        // Wraps the map as a defaults container stamped with DEFAULTS_TIME, with empty array and
        // object parts.
        val defaultsContainer: ConfigContainer
        try {
            JSONObject()
            val fetchTime: Date = ConfigContainer.DEFAULTS_TIME
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            val configs = JSONObject(defaults)
            defaultsContainer = ConfigContainer(configs, fetchTime, jsonArray, jsonObject)
        } catch (e: JSONException) {
            // If the map cannot become JSON, no defaults are stored, but the fetch still runs.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            TaskHelper.forResult(null)
            // Immediately fetch and activate.
            getRemoteConfig().fetchAndActivate()
            return
        }
        // Runs even when no entries were parsed, storing an empty defaults container.
        defaultsConfig.defaultsStore.put(defaultsContainer).onSuccessTask(DiscardResult.INSTANCE)

        // Immediately fetch and activate.
        getRemoteConfig().fetchAndActivate()
    }

    /**
     * Resolves the client through the app's component registry on every call, after
     * checkNotDeleted, and every property read goes through here.
     */
    fun getRemoteConfig(): RemoteConfigClient {
        val app = CoreApp.getInstance()
        app.checkNotDeleted()
        return (app.components.get(RemoteConfigProvider::class.java) as RemoteConfigProvider).get("firebase")
    }
}
