package app.upload

import app.properties.ScanProperties
import app.selsania.ScanConfig
import com.microblink.blinkidapp.general.eventlogging.ScanType
import upload.FrameImageUploader

/**
 * Uploads the document-verification images, one at a time in the background, through the app's frame
 * uploads; what the scan read is in [properties] already.
 */
object ScanUploader {
    /**
     * Being lazy, the uploader is built on the first upload and shared by every later one.
     */
    private val uploader by lazy { FrameImageUploader() }

    fun upload(configuration: ScanConfig, id: String?, imageSource: ByteArray, scanType: ScanType, properties: ScanProperties) =
        uploader.upload(id, imageSource, scanType, properties.toMap(), "")
}
