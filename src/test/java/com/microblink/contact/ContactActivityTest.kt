/*
 * Runs ContactActivity under Robolectric against a local AppServer, whose address goes into the
 * blinkidapp.baseUrl system property before any test. Each test fills and sends the form through
 * submit. statusTexts then waits for the activity to start ContactStatusActivity, builds that
 * activity from the captured intent, and reads its title and subtitle. The server lives for the
 * whole class and keeps its requests, so tests compare request counts taken before and after
 * instead of absolute counts.
 */
package com.microblink.contact

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.microblink.blinkidapp.R
import com.microblink.views.DaliTextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {

    companion object {
        /**
         * Shared by every test; its requests list grows across them.
         */
        lateinit var server: AppServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppServer(0)
            // The URL is built from server.port once the server exists.
            System.setProperty("blinkidapp.baseUrl", "http://localhost:${server.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun submit(email: String): ContactActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactActivity::class.java)
            .putExtra("EXTRA_SHOULD_BLACKLIST_EMAILS", true)
        // setup() completes the lifecycle so the input layouts exist before they are filled.
        val activity = Robolectric.buildActivity(ContactActivity::class.java, intent).setup().get()
        // Fills the four fields; only the email differs between tests.
        listOf(R.id.tilName to "Ana", R.id.tilEmail to email, R.id.tilCompany to "Acme", R.id.tilMessage to "Hello")
            .forEach { (id, text) -> activity.requireViewById<DaliTextInputLayout>(id).editText!!.setText(text) }
        activity.requireViewById<TextView>(R.id.btnSend).performClick()
        return activity
    }

    /** Waits for the form to open the status screen, then shows it and returns its title and subtitle. */
    private fun statusTexts(activity: ContactActivity): List<String> {
        // Polls every 10 ms for up to 5 s, idling the main looper each pass; if no activity is
        // started by then, next!! fails the test.
        val deadline = System.currentTimeMillis() + 5000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
        }
        // The status screen is built from the recorded intent, since Robolectric records started
        // activities without launching them.
        val status = Robolectric.buildActivity(ContactStatusActivity::class.java, next!!).setup().get()
        return listOf(R.id.tvContactStatusTitle, R.id.tvContactStatusSubtitle).map { status.requireViewById<TextView>(it).text.toString() }
    }

    @Test
    fun validFormReachesServerAndShowsThanks() {
        val texts = statusTexts(submit("ana@acme.example"))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(listOf(app.getString(R.string.contact_thanks_title), app.getString(R.string.contact_thanks_message)), texts)
        // The last recorded request carries the submitted address under the key email.
        assertEquals("ana@acme.example", server.requests.last()["email"])
    }

    @Test
    fun serverRefusalShowsErrorTexts() {
        val before = server.requests.size
        // This address has no @; the error texts are expected, and the server records no request.
        val texts = statusTexts(submit("ana-at-acme"))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(listOf(app.getString(R.string.error), app.getString(R.string.contact_error)), texts)
        assertEquals(before, server.requests.size)
    }

    @Test
    fun refusedEmailIsNotSent() {
        val before = server.requests.size
        // The activity is started with EXTRA_SHOULD_BLACKLIST_EMAILS true; this address must end
        // in a field error with nothing started or sent.
        val activity = submit("ana@gmail.com")
        // A fixed wait instead of polling, as no started activity is expected to end the wait.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.requireViewById<DaliTextInputLayout>(R.id.tilEmail).error)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(before, server.requests.size)
    }
}
