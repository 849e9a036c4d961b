package upload

import android.util.Log
import app.ui.AppConfig
import com.microblink.blinkidapp.general.eventlogging.ScanType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Sends scan frames to the app's server (its base URL + "frames") one at a time in the background:
 * the JPEG as the body, the signed result, scan type, metadata and log messages as query parameters.
 */
class FrameImageUploader : KoinComponent {

    /**
     * A single thread sends uploads one at a time, in the order they were asked.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun upload(payload: String?, jpeg: ByteArray, scanType: ScanType, metadata: Map<String, String>, messages: String) {
        // The fixed keys override metadata keys of the same name, and a null payload is sent
        // empty.
        val params = metadata + mapOf("type" to scanType.value, "messages" to messages, "payload" to (payload ?: ""))
        val query = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        // baseUrl must end with a slash. The URL is built on the caller's thread, so a malformed
        // one throws there.
        val url = URL(get<AppConfig>().baseUrl + "frames?" + query)
        executor.execute {
            try {
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "image/jpeg")
                connection.outputStream.use { it.write(jpeg) }
                // Reading responseCode completes the request; the response itself is not used.
                connection.responseCode
                connection.disconnect()
            } catch (e: java.io.IOException) {
                // A failed frame is only logged, never retried.
                Log.w("FrameImageUploader", "frame not uploaded: ${e.message}")
            }
        }
    }
}
