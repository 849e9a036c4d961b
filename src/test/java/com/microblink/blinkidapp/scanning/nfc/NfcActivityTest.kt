/*
 * Drives NfcActivity under Robolectric against a simulated passport chip built from the mrz field.
 * Each test calls start to launch the activity with MRZ data in its intent, and most then call
 * read. read taps the read button, delivers a tech-discovered intent carrying the chip's tag, and
 * pumps the main looper until a condition on the activity holds. Koin is stopped after every test
 * so that the next test's setup can start it again.
 */
package com.microblink.blinkidapp.scanning.nfc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.EventTracker
import app.nfc.MrzData
import app.result.entry.ResultEntry
import app.result.entry.SimpleDate
import com.microblink.blinkidapp.R
import com.microblink.eventlogging.BaseEvent
import com.microblink.recognition.resultentry.ResultKey
import nfcdevice.PassportChip
import nfcdevice.ShadowChipIsoDep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * ShadowChipIsoDep is registered only for this class, so IsoDep.transceive goes to the service
 * behind the tag made in read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowChipIsoDep::class])
class NfcActivityTest {

    // ICAO 9303's specimen passport
    private val mrz = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<" + "L898902C36UTO7408122F1204159ZE184226B<<<<<10"

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun start(documentNumber: String): ActivityController<NfcActivity> {
        // The dates equal the birth and expiry dates in mrz, and the tests pass different document
        // numbers here.
        val mrzData = MrzData(documentNumber, SimpleDate(12, 8, 1974), SimpleDate(15, 4, 2012), null, "Passport")
        val app = RuntimeEnvironment.getApplication()
        // Marks the device as having NFC hardware, which Robolectric's package manager does not
        // report unless it is set.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val intent = Intent(app, NfcActivity::class.java).putExtra("EXTRA_MRZ_DATA", mrzData)
        // setup() runs create, start, postCreate, resume and visible, so the read button exists
        // and can be clicked when this returns.
        return Robolectric.buildActivity(NfcActivity::class.java, intent).setup()
    }

    /** Taps the read button and lays the stand-in passport on the phone; returns when [done] holds. */
    private fun read(controller: ActivityController<NfcActivity>, done: (NfcActivity) -> Boolean) {
        // Only read enables the adapter; nfcSwitchedOffShowsTheDialog clicks without it, so the
        // adapter stays as Robolectric starts it.
        shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).setEnabled(true)
        controller.get().requireViewById<View>(R.id.nfc_read_btn).performClick()
        // Encodes a blank 6x8 JPEG as the chip's face; the first test checks that the returned
        // face bitmap is 6 pixels wide.
        val face = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(6, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        val tag = PassportChip(mrz, face.toByteArray()).tag()
        // newIntent hands the tag to the running activity after the click, as a tag discovery
        // would.
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        // Each pass sleeps 20 ms of real time, letting other threads progress, then runs
        // main-looper tasks due within 100 ms of fake time; after 60 s the loop ends without
        // failing and the caller's assertions decide.
        val end = System.currentTimeMillis() + 60_000
        while (!done(controller.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun rightMrzReturnsTheChipsFieldsAndFace() {
        val controller = start("L898902C3")
        // Waits until the activity is finishing; its shadow then holds the result code and result
        // intent read below.
        read(controller) { it.isFinishing }

        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Maps each ResultEntry's key to its value so fields can be looked up by ResultKey; the !!
        // fails the test if the extra is absent.
        val entries = result.resultIntent.getParcelableArrayListExtra<ResultEntry<*>>("EXTRA_NFC_DATA")!!.associate { it.key to it.value }
        assertEquals("ANNA MARIA", entries[ResultKey.FIRST_NAME])
        assertEquals("ERIKSSON", entries[ResultKey.LAST_NAME])
        assertEquals(SimpleDate(12, 8, 1974), entries[ResultKey.DATE_OF_BIRTH])
        // Only the width is compared, 6 being the width of the JPEG written in read.
        assertEquals(6, (entries[ResultKey.FACE_IMAGE] as Bitmap).width)
    }

    @Test
    fun wrongMrzEndsAsInvalidMrzAndDismissesTheSheet() {
        val events = mutableListOf<BaseEvent>()
        // Same dates as the first test, but the last character of the document number differs from
        // the one in mrz.
        val controller = start("L898902C4")
        // Collects every event passed to this tracker's logEvent into events; its other methods do
        // nothing.
        loadKoinModules(module {
            single<EventTracker> {
                object : EventTracker {
                    override fun identify(userId: String) {}
                    override fun logEvent(event: BaseEvent) { events.add(event) }
                    override fun logScreen(activity: Activity, screen: com.microblink.eventlogging.Screen) {}
                    override fun setUserProperty(userProperty: com.microblink.eventlogging.UserProperty, propertyValue: Any) {}
                }
            }
        })
        // Stops once the bottom sheet is hidden; the !! expects the click in read to have created
        // the sheet.
        read(controller) { !it.bottomSheetDialog!!.isShowing }

        // Only the last logged event is checked, through its cause attribute.
        assertEquals("INVALID_MRZ_DATA", events.last().attributes["cause"])
        // After the failed read the activity stays open, unlike after the successful read.
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun nfcSwitchedOffShowsTheDialog() {
        val activity = start("L898902C3").get()
        // Clicks without calling read, so the adapter is never enabled.
        activity.requireViewById<View>(R.id.nfc_read_btn).performClick()

        // getLatestDialog is the most recent dialog shown, and android.R.id.message is the message
        // view of the standard alert layout.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.nfc_enable_message), message!!.text.toString())
    }
}
