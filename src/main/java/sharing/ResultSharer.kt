package sharing

import android.app.Activity
import android.content.Intent
import results.ResultDisplayData
import settings.SettingsRepository

/**
 * Shares a scan's results. The text share works; [B8] writes the images and PDF shares
 * (shareImagesAndText, shareImages, sharePdf) and what a granted storage permission resumes.
 */
class ResultSharer(
    private val activity: Activity,
    private val data: ResultDisplayData,
    private val settings: SettingsRepository,
) {
    fun addText(intent: Intent) {
        val text = listOf(data.title, data.subtitle) + data.resultEntries.map { "${it.key}: ${it.value}" }
        intent.putExtra(Intent.EXTRA_TEXT, text.filter { it.isNotBlank() }.joinToString("\n"))
    }

    fun share(intent: Intent) {
        activity.startActivity(Intent.createChooser(intent, null))
    }

    fun shareImagesAndText() {}

    fun shareImages() {}

    fun sharePdf() {}

    fun onPermissionGranted() {}
}
