/*
 * Builds share intents for a results screen: text goes inline as EXTRA_TEXT, while images and the
 * PDF are written under the cache's shared directory and handed out as content URIs with read
 * permission. Every share goes through withStorage, which on devices before Android 10 that lack
 * write permission parks the share in pendingShare and asks for the permission; the permission
 * answer must then reach onPermissionGranted to run it. The same file names are reused on every
 * share.
 */
package sharing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.config.AppStoreConfig
import app.result.entry.ImageEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permissions.PermissionResultHandler
import results.ResultDisplayData
import results.formatValue
import results.stringResId
import settings.SettingsRepository
import java.io.File

/**
 * Shares a scan's results as text, images (files in the app's cache, handed on through the
 * FileProvider) or a PDF. Before Android 10 the storage permission is asked first; a grant resumes
 * the share that asked.
 */
class ResultSharer(
    private val activity: Activity,
    private val data: ResultDisplayData,
    private val settings: SettingsRepository,
) : KoinComponent {

    /**
     * Resolved through Koin on first access, which happens in text().
     */
    private val appStoreConfig: AppStoreConfig by inject()
    /**
     * Holds at most one share that waits for the storage permission; a later request replaces it.
     */
    private var pendingShare: (() -> Unit)? = null

    /** Title, document, each field as "key: value" (the chip's readable ones), and the app store's line when it is shared. */
    fun addText(intent: Intent) {
        intent.putExtra(Intent.EXTRA_TEXT, text())
    }

    /**
     * A null chooser title leaves the heading to the system.
     */
    fun share(intent: Intent) {
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * The text rides on the same SEND_MULTIPLE intent as the image streams.
     */
    fun shareImagesAndText() = withStorage { share(imagesIntent().also(::addText)) }

    fun shareImages() = withStorage { share(imagesIntent()) }

    fun sharePdf() = withStorage {
        // The PDF is written before the chooser opens, so the file exists when the receiving app
        // reads the URI.
        val intent = Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uriOf(writePdf()))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share(intent)
    }

    fun onPermissionGranted() {
        // Runs the parked share once and then clears it, so a repeated grant does nothing.
        pendingShare?.invoke()
        pendingShare = null
    }

    private fun withStorage(share: () -> Unit) {
        // WRITE_EXTERNAL_STORAGE is checked only below API 29; from Android 10 on, the share runs
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingShare = share
            // STORAGE_REQUEST is the code that PermissionResultHandler matches before it calls
            // back on a grant.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PermissionResultHandler.STORAGE_REQUEST)
        } else {
            share()
        }
    }

    private fun text(): String {
        val lines = mutableListOf(data.title, data.subtitle)
        (data.items + data.readableNfcItems).filterNot { it is ImageEntry }.mapTo(lines) { "${activity.getString(it.key.stringResId)}: ${it.formatValue()}" }
        // A shareTextRes of 0 means there is no resource, so the store line is skipped even when
        // sharing is enabled.
        if (appStoreConfig.isShareEnabled && appStoreConfig.shareTextRes != 0) {
            lines.add(activity.getString(appStoreConfig.shareTextRes))
        }
        // Blank lines, such as an empty subtitle, are dropped before joining.
        return lines.filter { it.isNotBlank() }.joinToString("\n")
    }

    /**
     * The order is front, back, face and signature, skipping nulls; with no back image, the face
     * becomes image_1.jpg.
     */
    private fun images() = listOfNotNull(data.frontImage, data.backImage, data.faceImage, data.signature)

    private fun imagesIntent(): Intent {
        val uris = ArrayList<Uri>()
        images().forEachIndexed { i, bitmap ->
            val file = file("image_$i.jpg")
            // Each image is saved as a JPEG at quality 90, overwriting any earlier file of that
            // name.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            uris.add(uriOf(file))
        }
        return Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** A4 pages: the text lines, then each image across the page's width. */
    private fun writePdf(): File {
        val pdf = PdfDocument()
        val paint = Paint().apply { textSize = 12f }
        // 595×842 points is A4 at 72 points per inch; page numbers start at 1.
        var page = pdf.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create())
        var y = MARGIN
        // y is the top of the next free row; an item of this height that would cross the bottom
        // margin moves to a fresh page.
        fun room(height: Float) {
            if (y + height > PAGE_HEIGHT - MARGIN) {
                pdf.finishPage(page)
                page = pdf.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, page.info.pageNumber + 1).create())
                y = MARGIN
            }
        }
        text().lines().forEach {
            room(LINE)
            // The baseline at y+12 keeps 12-point text inside its 18-point row.
            page.canvas.drawText(it, MARGIN, y + 12f, paint)
            y += LINE
        }
        images().forEach { bitmap ->
            val height = bitmap.height * (PAGE_WIDTH - 2 * MARGIN) / bitmap.width
            room(height + LINE)
            page.canvas.drawBitmap(bitmap, null, RectF(MARGIN, y, PAGE_WIDTH - MARGIN, y + height), null)
            y += height + LINE
        }
        // The last page must be finished before writeTo, and close comes only after the bytes are
        // written.
        pdf.finishPage(page)
        val file = file("results.pdf")
        file.outputStream().use { pdf.writeTo(it) }
        pdf.close()
        return file
    }

    /**
     * Creates the shared directory if it is missing; the FileProvider paths must cover it, or
     * getUriForFile throws.
     */
    private fun file(name: String) = File(File(activity.cacheDir, SHARED_DIR).apply { mkdirs() }, name)

    /**
     * The authority is the package name plus .fileprovider and must match the app's declared
     * provider.
     */
    private fun uriOf(file: File): Uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)

    companion object {
        const val SHARED_DIR = "shared"
        private const val PAGE_WIDTH = 595
        private const val PAGE_HEIGHT = 842
        private const val MARGIN = 40f
        private const val LINE = 18f
    }
}
