/*
 * Tests the front-camera captures taken during ID scanning. The front-camera preference is on, and
 * the front camera reads a small PNG named by a system property. At first there is no recognizer
 * input, so no document is read and the resume countdown captures TIMED1. The test then clears the
 * images, supplies a two-sided ID and restarts scanning. It expects captures for FRONT and BACK,
 * then TIMED2 after the next countdown, and TIMED1 must not come back. awaitCapture polls the scan
 * state's images, because captures are made off the main thread.
 */
package com.microblink.blinkidapp.scanning

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.preference.PreferenceManager
import com.microblink.view.recognition.RecognizerRunnerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scanflow.Document
import scanstate.CaptureTrigger
import java.awt.image.BufferedImage
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class IdScanningActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(RecognizerRunnerView.INPUT_PROPERTY)
        System.clearProperty(ProcessCameraProvider.INPUT_PROPERTY)
        org.koin.core.context.stopKoin()
    }

    /** Runs the main looper until the front camera's capture for [trigger] (made off the main thread) arrives. */
    private fun awaitCapture(activity: IdScanningActivity, trigger: CaptureTrigger) {
        // Waits up to 5 s of wall-clock time, idling the main looper every 10 ms so captures
        // posted back to it are stored.
        val end = System.currentTimeMillis() + 5000
        while (trigger !in activity.viewModel.scanState!!.images && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Fails with the trigger's name if it never arrived.
        assertTrue("$trigger captured", trigger in activity.viewModel.scanState!!.images)
    }

    @Test
    fun frontCameraCapturesOnSidesAndCountdowns() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("pref_key_should_highlight_batch_scanning", false).commit()
        // Turns on the front camera in the default preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_show_front_cam", true).commit()
        val face = folder.newFile("face.png")
        // A blank 4×3 RGB image; it only needs to decode.
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", face)
        System.setProperty(ProcessCameraProvider.INPUT_PROPERTY, face.path)
        val document = folder.newFile("document.json")
        document.writeText("""{"classType": 7, "country": "hr", "sides": [
            {"fields": {"FIRST_NAME": "ANA"}}, {"fields": {"DOCUMENT_NUMBER": "123456789"}}]}""")

        val intent = Intent(app, IdScanningActivity::class.java).putExtra(ScanningActivity.EXTRA_DOCUMENT, Document.ID)
        val activity = Robolectric.buildActivity(IdScanningActivity::class.java, intent).setup().get()
        // No document read within 3 s of the resume: its countdown captures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        awaitCapture(activity, CaptureTrigger.TIMED1)
        // Clearing the images means the later checks see only what the restarted scan captures.
        activity.viewModel.scanState!!.images.clear()
        // The input is set before the restart so the restarted scan reads the card.
        System.setProperty(RecognizerRunnerView.INPUT_PROPERTY, document.path)
        activity.restartScanning()
        // 1.5 s is enough for both sides to be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        assertEquals(View.VISIBLE, activity.binding.contentFrontCamera.root.visibility)
        // The preview's first child shows the captured image.
        assertNotNull((activity.frontCameraPreview!!.getChildAt(0) as ImageView).drawable)
        assertTrue(activity.resultsBottomSheet.isExpanded)
        awaitCapture(activity, CaptureTrigger.FRONT)
        awaitCapture(activity, CaptureTrigger.BACK)
        assertFalse(CaptureTrigger.TIMED1 in activity.viewModel.scanState!!.images)
        // The collection counter stands at 1 after the first document.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_collecting_occurrence", 0))

        // The back side's capture ends the countdown of the second side's resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        awaitCapture(activity, CaptureTrigger.TIMED2)
        // Waits a further 500 ms and idles, so a late TIMED1 capture would be caught.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(CaptureTrigger.TIMED1 in activity.viewModel.scanState!!.images)
    }
}
