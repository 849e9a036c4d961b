/*
 * Tests the handy UI: ScanningActivity offers it after every fifth successful ID scan, and it then
 * runs a verification in which the card's tilted frames are collected and uploaded. A local
 * AppServer receives the uploads, and a system property sends the app's base URL there. verify()
 * writes a two-sided ID whose "verification" array supplies corner quads for successive frames. It
 * scans the card and taps proceed. Each quad is recorded and passed to the manager, with back
 * optionally pressed after a chosen frame. verificationUploads polls the server, because uploads
 * arrive on other threads.
 */
package com.microblink.blinkidapp.liveness

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import app.selsania.DocVerificationStep
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.image.Image
import com.microblink.metadata.MetadataCallbacks
import com.microblink.view.recognition.RecognizerRunnerView
import documents.DocumentType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scanflow.Document
import server.AppServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HandyUiManagerTest {

    companion object {
        /**
         * The server is shared by every test in the class and started once; setUp clears its
         * uploads.
         */
        lateinit var server: AppServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server take a free port, which is read back through server.port for
            // the base URL.
            server = AppServer(0)
            System.setProperty("blinkidapp.baseUrl", "http://localhost:${server.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("blinkidapp.baseUrl")
        }

        /**
         * Four x,y corners, (100,100), (500,100), (500,350) and (100,350): an upright rectangle.
         * Each entry in TILTS moves one or two of these corners.
         */
        const val FLAT = "[100, 100, 500, 100, 500, 350, 100, 350]"
        const val TILTS = """{"corners": [120, 130, 500, 100, 500, 350, 120, 320]},
            {"corners": [100, 100, 480, 130, 480, 320, 100, 350]}, {"corners": [130, 120, 470, 120, 500, 350, 100, 350]},
            {"corners": [100, 100, 500, 100, 470, 330, 130, 330]}"""
    }

    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    // The frames the verification was shown; back is pressed right after frame number backAfter.
    private val shownFrames = mutableListOf<Image>()
    /**
     * Zero means back is never pressed, because the frame list holds at least one frame by the
     * time it is compared.
     */
    private var backAfter = 0

    @Before
    fun setUp() {
        // The server outlives each test, so uploads from an earlier test must not be counted.
        server.uploads.clear()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Turns off the one-time batch-scanning highlight, as in the other scanning tests.
        app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("pref_key_should_highlight_batch_scanning", false).commit()
        // The next successful scan is the fifth.
        app.getSharedPreferences("blinkidapp_handy_prefs", Context.MODE_PRIVATE).edit().putInt("pref_successful_scan_counter", 4).commit()
    }

    @After
    fun tearDown() {
        // Clears the recognizer input so the next test cannot read this test's file.
        System.clearProperty(RecognizerRunnerView.INPUT_PROPERTY)
        org.koin.core.context.stopKoin()
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** Scans a two-sided identity card and proceeds into its verification. */
    private fun verify(frames: String): ScanningActivity {
        // newFile throws if the name is already taken, so verify can run only once per test.
        val file = folder.newFile("document.json")
        // classType 7 with two sides. The frames passed in become the verification array.
        file.writeText("""{"classType": 7, "country": "hr", "sides": [{"fields": {"FIRST_NAME": "ANA"}},
            {"fields": {"DOCUMENT_NUMBER": "123456789"}}], "verification": [$frames]}""")
        System.setProperty(RecognizerRunnerView.INPUT_PROPERTY, file.path)
        val intent = Intent(app, ScanningActivity::class.java).putExtra(ScanningActivity.EXTRA_DOCUMENT, Document.ID)
        val activity = Robolectric.buildActivity(ScanningActivity::class.java, intent).setup().get()
        // Three seconds lets both sides be read. The manager must then be in state 2 with the
        // results sheet still collapsed, meaning the handy UI is offered instead of the results.
        idle(Duration.ofSeconds(3))
        assertEquals(2, activity.handyUiManager.state)
        assertFalse(activity.resultsBottomSheet.isExpanded)
        // Replaces the metadata callbacks after setup. Each quad frame is recorded, forwarded to
        // the manager as in normal scanning, and back is pressed once the count reaches backAfter.
        activity.recognizerView.setMetadataCallbacks(MetadataCallbacks().apply {
            quadDetectionCallback = MetadataCallbacks.QuadDetectionCallback { frame, quad, side ->
                shownFrames.add(frame)
                activity.handyUiManager.onQuadDetection(frame, quad, side)
                if (shownFrames.size == backAfter) activity.onBackPressed()
            }
        })
        // Tapping proceed starts the verification. The one-second idle lets the frames be
        // processed.
        activity.requireViewById<View>(R.id.handyUiProceed).performClick()
        idle(Duration.ofSeconds(1))
        return activity
    }

    private fun verificationUploads(count: Int): List<Map<String, String>> {
        // Waits up to 10 s of wall-clock time, checking every 50 ms. If fewer uploads arrive, it
        // returns what it has, so the caller's assertions fail instead of this loop.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.uploads.count { it.fields["type"] == "DocumentVerificationV1" } < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        // Filtering keeps the order in which the uploads arrived.
        return server.uploads.map { it.fields }.filter { it["type"] == "DocumentVerificationV1" }
    }

    @Test
    fun handyUiFollowsEveryFifthIdCardScan() {
        // The manager comes from an activity built without extras. A counter of 10 shows the handy
        // UI only for DocumentType.ID chosen as Document.ID; a counter of 11 shows it for neither.
        val manager = Robolectric.buildActivity(ScanningActivity::class.java).setup().get().handyUiManager
        val prefs = app.getSharedPreferences("blinkidapp_handy_prefs", Context.MODE_PRIVATE)
        prefs.edit().putInt("pref_successful_scan_counter", 10).commit()
        assertTrue(manager.shouldShowHandyUi(DocumentType.ID, Document.ID))
        assertFalse(manager.shouldShowHandyUi(DocumentType.DL, Document.ID))
        assertFalse(manager.shouldShowHandyUi(DocumentType.ID, Document.ANY_CARD))
        prefs.edit().putInt("pref_successful_scan_counter", 11).commit()
        assertFalse(manager.shouldShowHandyUi(DocumentType.ID, Document.ID))
    }

    @Test
    fun verificationUploadsEachSideAndItsSampledFramesThenShowsTheResults() {
        // One flat frame followed by the four tilted ones.
        val activity = verify("""{"corners": $FLAT}, $TILTS""")

        assertTrue(activity.resultsBottomSheet.isExpanded)
        // State 1 with the sheet expanded means the verification ended and the results were shown.
        assertEquals(1, activity.handyUiManager.state)
        // Nine uploads in all: five success uploads for steps 1 to 5 and four intermediate ones
        // for steps 2 to 5.
        val uploads = verificationUploads(9)
        assertEquals(listOf("1", "2", "3", "4", "5"), uploads.filter { it["uploadType"] == "success" }.map { it["step"] })
        assertEquals(listOf("2", "3", "4", "5"), uploads.filter { it["uploadType"] == "intermediate" }.map { it["step"] })
        // Every upload is tagged with document Id and the country from the input.
        assertTrue(uploads.all { it["document"] == "Id" && it["country"] == "hr" })
    }

    @Test
    fun framesLeftOutOfTheSampleAreReleased() {
        // Six frames on the left side, four of them sampled.
        verify("""{"corners": $FLAT}, ${"{\"corners\": $FLAT}, ".repeat(5)}$TILTS""")

        // 1 flat + 5 repeated flat + 4 tilted = 10 frames shown. Every frame after the first must
        // be disposed by the end.
        assertEquals(10, shownFrames.size)
        assertTrue(shownFrames.drop(1).all { it.isDisposed })
    }

    @Test
    fun backStopsTheCardsTilt() {
        // Back is pressed right after the first frame.
        backAfter = 1
        val activity = verify("""{"corners": $FLAT}, $TILTS""")

        assertTrue(activity.resultsBottomSheet.isExpanded)
        // After back, the results are shown and the flip card's rotation is 0.
        assertEquals(0f, activity.binding.scanFrameLayout.flipCardView.rotationY)
    }

    @Test
    fun sideTimerEndsTheSide() {
        // With a single flat frame, no further frames arrive, so only the side timer can move the
        // step forward.
        val activity = verify("""{"corners": $FLAT}""")
        val controller = activity.handyUiManager.livenessFrameCollectionManager
        assertEquals(DocVerificationStep.LEFT, controller.currentStep)

        // Eight seconds of looper time lets the side timer end the left side.
        idle(Duration.ofSeconds(8))

        assertEquals(DocVerificationStep.RIGHT, controller.currentStep)
        // The second verification upload must be the timeout for step 2.
        val timeout = verificationUploads(2).last()
        assertEquals("timeout", timeout["uploadType"])
        assertEquals("2", timeout["step"])
    }
}
