/*
 * Declares the remote settings the app reads and the call that refreshes them.
 */
package remoteconfig

interface RemoteConfigSource {
    val maxFrames: Int
    val frameFrequency: Int
    val isTorchForced: Boolean

    val deviceBlacklist: List<String>

    val isFaceImagesEnabled: Boolean
    val isHandyFramesEnabled: Boolean

    val faceImagesOccurrence: Int

    fun fetchAndActivate()
}
