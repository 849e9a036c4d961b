/*
 * Tests ScanningActivity with recognizer input read from JSON written to temporary files. The
 * tests cover: a two-sided ID reaching the results; back during the second side restarting from
 * the front and discarding partial results; retry in the timeout dialog; the under-age marker; and
 * a second scanning screen still getting the recognizer's events after the first is destroyed.
 * sheetText flattens the visible text of the results sheet for assertions.
 */
package com.microblink.blinkidapp.scanning

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.result.entry.SimpleDate
import com.microblink.blinkidapp.R
import com.microblink.metadata.MetadataCallbacks
import com.microblink.recognition.resultentry.ResultKey
import com.microblink.view.recognition.RecognizerRunnerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import scanflow.CameraFlow
import scanflow.Document
import scanflow.ResultCallbacks
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanningActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The one-time batch-scanning highlight would hold scanning until it is dismissed.
        app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("pref_key_should_highlight_batch_scanning", false).commit()
    }

    @After
    fun tearDown() {
        System.clearProperty(RecognizerRunnerView.INPUT_PROPERTY)
        org.koin.core.context.stopKoin()
    }

    /**
     * newFile() without a name gives a unique file, so input can be called several times in one
     * test.
     */
    private fun input(json: String) {
        val file = folder.newFile().apply { writeText(json) }
        System.setProperty(RecognizerRunnerView.INPUT_PROPERTY, file.path)
    }

    private fun scan(document: Document): ScanningActivity {
        val intent = Intent(app, ScanningActivity::class.java).putExtra(ScanningActivity.EXTRA_DOCUMENT, document)
        return Robolectric.buildActivity(ScanningActivity::class.java, intent).setup().get()
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    // The texts the results sheet shows: its title, the warnings and each row of the list.
    private fun sheetText(activity: ScanningActivity): String {
        // A hidden view drops its whole subtree. Views that are neither groups nor TextViews add
        // nothing.
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView -> listOf(view.text.toString())
            else -> emptyList()
        }
        // Blank texts are dropped, and the rest are joined one per line so tests can match whole
        // lines.
        return texts(activity.resultsBottomSheet).filter { it.isNotBlank() }.joinToString("\n")
    }

    @Test
    fun twoSidedDocumentReachesTheResults() {
        input("""{"classType": 7, "country": "hr", "sides": [
            {"fields": {"FIRST_NAME": "ANA", "LAST_NAME": "HORVAT", "DATE_OF_BIRTH": "1990-05-17"}},
            {"fields": {"DOCUMENT_NUMBER": "123456789"}}]}""")
        val activity = scan(Document.ID)
        // Three seconds lets both sides be read.
        idle(Duration.ofSeconds(3))

        assertTrue(activity.resultsBottomSheet.isExpanded)
        val values = activity.scanViewModel.lastResult!!.resultEntries.associate { it.key to it.value }
        assertEquals("ANA", values[ResultKey.FIRST_NAME])
        assertEquals("123456789", values[ResultKey.DOCUMENT_NUMBER])
        // The ISO date 1990-05-17 becomes SimpleDate(17, 5, 1990), with day first.
        assertEquals(SimpleDate(17, 5, 1990), values[ResultKey.DATE_OF_BIRTH])
        // The sheet's title line joins the first and last name.
        assertTrue(sheetText(activity).lines().contains("ANA HORVAT"))
    }

    @Test
    fun backOnTheSecondSideAsksForBothSidesAgain() {
        input("""{"classType": 7, "country": "hr", "sides": [
            {"fields": {"FIRST_NAME": "ANA"}}, {"fields": {"DOCUMENT_NUMBER": "123456789"}}]}""")
        // Keeps the input path so it can be restored after the first back.
        val document = System.getProperty(RecognizerRunnerView.INPUT_PROPERTY)
        val intent = Intent(app, ScanningActivity::class.java).putExtra(ScanningActivity.EXTRA_DOCUMENT, Document.ID)
        // Only create runs here, so the callbacks are in place before start and resume begin
        // scanning.
        val controller = Robolectric.buildActivity(ScanningActivity::class.java, intent).create()
        val activity = controller.get()
        // The first time the front is read, the person takes the document away; the second time, they press
        // back during the card flip and show another card.
        var fronts = 0
        // Read at the third front read. It must be null, meaning no result remained at that point.
        var resultBeforeLastFront: Any? = null
        activity.recognizerView.setMetadataCallbacks(MetadataCallbacks().apply {
            firstSideRecognitionCallback = MetadataCallbacks.FirstSideRecognitionCallback {
                // At the first front read, the input is cleared so the back side cannot be read.
                // The screen then waits on the second side.
                if (++fronts == 1) System.clearProperty(RecognizerRunnerView.INPUT_PROPERTY)
                if (fronts == 3) resultBeforeLastFront = activity.scanViewModel.lastResult
                // Passes the event to the activity's normal first-side handling, so the flip to
                // the back side happens as usual.
                ResultCallbacks(activity).onFirstSideRecognitionFinished()
                // At the second front read, the post lets back run after the current callback
                // returns. It also switches the input to a different card.
                if (fronts == 2) activity.recognizerView.post {
                    activity.onBackPressed()
                    input("""{"classType": 7, "country": "hr", "sides": [
                        {"fields": {"FIRST_NAME": "NEW"}}, {"fields": {"DOCUMENT_NUMBER": "2"}}]}""")
                }
            }
        })
        // Completes the lifecycle. The first front read leaves the screen waiting for the back
        // side.
        controller.start().postCreate(null).resume().visible()
        assertEquals(CameraFlow.SECOND, activity.scanViewModel.scanFlowState)
        assertEquals(app.getString(R.string.mb_instructions_scan_back_side), activity.flipAnimator.getCurrentText())

        // Back on the second side, then the input is restored, so the next front read is the
        // second one.
        activity.onBackPressed()
        System.setProperty(RecognizerRunnerView.INPUT_PROPERTY, document)
        idle(Duration.ofSeconds(3))

        // Each back asked for the front again before any result, and the result holds only the last card's fields.
        assertEquals(3, fronts)
        assertEquals(null, resultBeforeLastFront)
        val values = activity.scanViewModel.lastResult!!.resultEntries.associate { it.key to it.value }
        assertEquals("NEW", values[ResultKey.FIRST_NAME])
        assertEquals("2", values[ResultKey.DOCUMENT_NUMBER])
    }

    @Test
    fun timeoutDialogRetryResumesScanning() {
        val activity = scan(Document.PASSPORT)
        // Idles past the initial timeout with no input set. Nothing is read, so the timeout dialog
        // appears.
        idle(Duration.ofMillis(BackoffTimerFactory().initialTimeoutMs + 500))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.resultsBottomSheet.isExpanded)

        // Supplies a passport before retrying, so the resumed scan reads it.
        input("""{"classType": 26, "country": "hr", "sides": [{"fields": {"LAST_NAME": "HORVAT"}}]}""")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(Duration.ofSeconds(1))

        assertFalse(dialog.isShowing)
        assertTrue(activity.resultsBottomSheet.isExpanded)
    }

    @Test
    fun holderUnderTheAgeLimitIsMarked() {
        // Age verification with a limit of 18. The input's AGE of 17 is below it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("pref_key_age_verification", true).putInt("pref_key_age_limit", 18).commit()
        input("""{"classType": 26, "country": "hr", "sides": [{"fields": {"AGE": "17"}}]}""")
        val activity = scan(Document.PASSPORT)
        idle(Duration.ofSeconds(1))

        assertTrue(sheetText(activity).contains(app.getString(com.microblink.blinkidapp.R.string.results_under_age)))
    }

    @Test
    fun aSecondScanScreenGetsTheRecognizersEvents() {
        input("""{"classType": 7, "country": "hr", "sides": [
            {"fields": {"FIRST_NAME": "ANA"}}, {"fields": {"DOCUMENT_NUMBER": "1"}, "barcode": true}]}""")
        val intent = Intent(app, ScanningActivity::class.java).putExtra(ScanningActivity.EXTRA_DOCUMENT, Document.ID)
        // The first screen runs through its whole lifecycle and is destroyed before the second one
        // is built.
        Robolectric.buildActivity(ScanningActivity::class.java, intent).setup().pause().stop().destroy()
        val activity = scan(Document.ID)
        idle(Duration.ofSeconds(3))

        // The second screen must show the barcode instruction, which it can only do by receiving
        // the recognizer's events for the back side.
        assertEquals(app.getString(R.string.mb_instructions_barcode), activity.flipAnimator.getCurrentText())
    }
}
