/*
 * Tests the results sheet for a scanned passport. setUp writes a passport JSON and two PNG images
 * into a temporary folder and points the recognizer input at the JSON. open() starts
 * ScanningActivity for PASSPORT with optional extra intent settings. The tests cover: saving to
 * CardRepository and reopening by scan id, the discard dialog and its don't-ask-again preference,
 * text and PDF sharing, and passing MRZ data to the NFC screen with its fields merged back. Native
 * graphics mode gives the bitmaps real pixels for PNG encoding and PDF drawing.
 */
package com.microblink.blinkidapp.result

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.nfc.MrzData
import app.result.entry.TextEntry
import app.scan.ScanRecord
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.blinkidapp.scanning.nfc.NfcActivity
import com.microblink.recognition.resultentry.ResultKey
import com.microblink.view.recognition.RecognizerRunnerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import repository.CardRepository
import scanflow.Document
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultsSheetTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * classType 26 with one side. The image names match the files written in setUp.
     */
    private val passport = """{"classType": 26, "country": "hr", "sides": [{"fields":
        {"FIRST_NAME": "ANA", "LAST_NAME": "HORVAT", "DATE_OF_EXPIRY": "2031-02-03"}, "image": "front.png", "faceImage": "face.png"}]}"""

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("pref_key_should_highlight_batch_scanning", false).commit()
        // A 640×400 blue image for the document and a 60×80 red one for the face.
        image("front.png", 640, 400, Color.BLUE)
        image("face.png", 60, 80, Color.RED)
        val file = folder.newFile("document.json").apply { writeText(passport) }
        System.setProperty(RecognizerRunnerView.INPUT_PROPERTY, file.path)
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect.
     */
    private fun image(name: String, width: Int, height: Int, color: Int) = folder.newFile(name).outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    @After
    fun tearDown() {
        System.clearProperty(RecognizerRunnerView.INPUT_PROPERTY)
        org.koin.core.context.stopKoin()
    }

    /**
     * The extras lambda is applied to the intent before the activity is built; by default it adds
     * nothing.
     */
    private fun open(extras: Intent.() -> Unit = {}): ScanningActivity {
        val intent = Intent(app, ScanningActivity::class.java).putExtra(ScanningActivity.EXTRA_DOCUMENT, Document.PASSPORT)
        return Robolectric.buildActivity(ScanningActivity::class.java, intent.apply(extras)).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    // Room answers on its own threads.
    private fun <T> await(value: () -> T?): T {
        // Up to 50 tries, each sleeping 100 ms and then running one second of looper time. The
        // first non-null value is returned, and null keeps it waiting.
        repeat(50) {
            value()?.let { return it }
            Thread.sleep(100)
            idle()
        }
        throw AssertionError("timed out")
    }

    @Test
    fun savedScanIsInTheRepositoryAndOpensAgain() {
        val activity = open()
        idle()
        // Saving finishes the screen with RESULT_OK.
        activity.requireViewById<View>(R.id.btnResultsSave).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val repository = GlobalContext.get().get<CardRepository>()
        // Takes the first emission of the scans flow. firstOrNull gives null while it is empty, so
        // await tries again.
        val saved: ScanRecord = await { runBlocking { repository.scans.first() }.firstOrNull() }
        assertEquals("ANA HORVAT", saved.title)
        // The ISO date 2031-02-03 is stored as 03.02.2031, day first.
        assertEquals("03.02.2031", saved.parsedResults[ResultKey.DATE_OF_EXPIRY])
        assertEquals("PASSPORT", saved.documentType)
        assertEquals(Document.PASSPORT, saved.selectedDocument)
        assertTrue(File(saved.faceImagePath!!).exists())

        // Clears the recognizer input so the reopened screen cannot read the document again. Its
        // results must come from the saved scan.
        System.clearProperty(RecognizerRunnerView.INPUT_PROPERTY)
        val again = open { putExtra(ScanningActivity.EXTRA_SCAN_ID, saved.id) }
        // takeIf turns false into null, so await keeps polling until the sheet expands.
        await { again.resultsBottomSheet.isExpanded.takeIf { it } }
        assertEquals("ANA HORVAT", again.requireViewById<Toolbar>(R.id.resultsToolbar).title)
        // A scan opened from storage does not offer save again.
        assertFalse(again.requireViewById<View>(R.id.btnResultsSave).isShown)
    }

    @Test
    fun discardAsksUntilToldNotTo() {
        val activity = open()
        idle()
        // Back while results are shown asks before discarding them, and the sheet stays expanded.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(activity.resultsBottomSheet.isExpanded)

        dialog.findViewById<CheckBox>(R.id.cbDontAskAgain)!!.isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The default is true, so false proves the ticked box was stored.
        assertFalse(app.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
            .getBoolean("pref_should_show_results_discard_dialog", true))

        // Scanning went on and read the document again.
        assertTrue(activity.resultsBottomSheet.isExpanded)
        // The second back discards without asking. The latest dialog is still the first one, so no
        // new dialog was made.
        activity.onBackPressed()
        assertFalse(activity.resultsBottomSheet.isExpanded)
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun textShareListsTheFields() {
        val activity = open()
        idle()
        // performIdentifierAction runs the menu item as a tap would.
        activity.requireViewById<Toolbar>(R.id.resultsToolbar).menu.performIdentifierAction(R.id.actionShareTextOnly, 0)

        // The started intent is a chooser, which wraps the send intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val expiry = app.getString(R.string.keyDateOfExpiry)
        // The first five lines are the title, then country and type, then one "label: value" line
        // per field, with the expiry date written as "Feb 3, 2031".
        assertEquals(listOf("ANA HORVAT", "Croatia, Passport", "First name: ANA", "Last name: HORVAT", "$expiry: Feb 3, 2031"),
            send.getStringExtra(Intent.EXTRA_TEXT)!!.lines().take(5))
    }

    @Test
    fun pdfShareHoldsEachDrawnPageAsAnImage() {
        val activity = open()
        idle()
        activity.requireViewById<Toolbar>(R.id.resultsToolbar).menu.performIdentifierAction(R.id.actionSharePdf, 0)

        @Suppress("DEPRECATION")
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared file sits in cacheDir/shared under the URI's last segment. ISO-8859-1 maps
        // each byte to one character, so the binary PDF can be searched as text.
        val pdf = File(File(app.cacheDir, "shared"), uri.lastPathSegment!!).readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF"))
        // The text and the document's image fill the first page; the face goes on a second one.
        assertEquals(2, Regex("/Type /Page ").findAll(pdf).count())
        // One image object for the document and one for the face.
        assertEquals(2, Regex("/Subtype /Image").findAll(pdf).count())
    }

    @Test
    fun passportChipIsOfferedAndItsFieldsComeBack() {
        // Turns on NFC so the chip button is offered.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // Document number, birth date and expiry date are what the MrzData passed to NfcActivity
        // holds. The test checks the number.
        val input = folder.newFile("chip.json").apply { writeText("""{"classType": 26, "country": "hr", "sides": [{"fields":
            {"DOCUMENT_NUMBER": "123", "DATE_OF_BIRTH": "1990-05-17", "DATE_OF_EXPIRY": "2031-02-03"}}]}""") }
        System.setProperty(RecognizerRunnerView.INPUT_PROPERTY, input.path)
        val activity = open()
        idle()
        activity.requireViewById<View>(R.id.btnResultsNfc).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NfcActivity::class.java.name, started.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("123", (started.getSerializableExtra("EXTRA_MRZ_DATA") as MrzData).documentNumber)
        // The returned list ends with the raw NFC entry after the chip's first name.
        val answer = Intent().putParcelableArrayListExtra("EXTRA_NFC_DATA",
            arrayListOf(TextEntry(ResultKey.FIRST_NAME, "ANA FROM CHIP"), TextEntry(ResultKey.NFC, "RAW DG1")))
        // Delivers the answer as if NfcActivity had returned it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer)
        assertEquals(ResultKey.NFC, activity.scanViewModel.nfcResults.last().key)
        idle()
        val rows = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvResults)
        val adapter = rows.adapter!!
        // Binds every adapter position into a new holder, so rows that are not laid out are
        // checked too.
        val shown = (0 until adapter.itemCount).flatMap { position ->
            val holder = adapter.createViewHolder(rows, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            texts(holder.itemView)
        }
        assertTrue(shown.contains("ANA FROM CHIP"))
        // The chip's raw data is kept with the scan, not shown or shared.
        assertFalse(shown.contains("RAW DG1"))
        // Shares as text again, so the chip's fields are checked in the shared text as well.
        activity.requireViewById<Toolbar>(R.id.resultsToolbar).menu.performIdentifierAction(R.id.actionShareTextOnly, 0)
        @Suppress("DEPRECATION")
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("ANA FROM CHIP") && !text.contains("RAW DG1"))
    }

    /**
     * Collects the text of every TextView under a view, depth first. Visibility is not checked, so
     * hidden text counts too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
