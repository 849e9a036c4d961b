/*
 * Checks that both the activity's overlay text and its IntentPresenter's state follow the intent.
 * The launch intent's "document" extra shows at first, and a new intent delivered through the
 * controller replaces both.
 */
package com.microblink.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.ui.presenter.IntentPresenter

@RunWith(RobolectricTestRunner::class)
class DocumentVerificationActivityTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun showsWhatTheIntentCarriesAndUpdatesOnNewIntent() {
        val context = RuntimeEnvironment.getApplication()
        val start = Intent(context, DocumentVerificationActivity::class.java).putExtra("document", "front")
        val controller = Robolectric.buildActivity(DocumentVerificationActivity::class.java, start).setup()
        val activity = controller.get()
        // The overlay is taken as the first child of the content root, a TextView.
        val overlay = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        // Held across newIntent, so the later checks need this same object to carry the new
        // extras.
        val state = (activity.presenter as IntentPresenter).intentState

        // Each extra is shown as "key: value" followed by a newline.
        assertEquals("document: front\n", overlay.text.toString())
        assertEquals("front", state.extras!!.getString("document"))

        // newIntent delivers the intent to the running activity instead of creating a new one.
        controller.newIntent(Intent(context, DocumentVerificationActivity::class.java).putExtra("document", "back"))

        assertEquals("document: back\n", overlay.text.toString())
        assertEquals("back", state.extras!!.getString("document"))
    }
}
