/*
 * Runs the contact form: on send it checks the email, gathers the four trimmed fields, and submits
 * them on an IO coroutine through ContactApi. The outcome, true or false, opens
 * ContactStatusActivity, and the form closes only after a successful send. Every touch on the
 * screen also goes to the injected TouchEventHandler before normal dispatch.
 */
package com.microblink.contact

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.core.touch.TouchEventHandler
import com.microblink.api.ContactApi
import com.microblink.blinkidapp.R
import com.microblink.views.DaliTextInputLayout
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

/**
 * The contact-sales form. It sends the request through ContactApi and shows the outcome on
 * ContactStatusActivity; with EXTRA_SHOULD_BLACKLIST_EMAILS an address of a free mail domain is
 * refused before sending.
 */
class ContactActivity : AppCompatActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The handler sees each event first; its answer is not used, so dispatch always continues.
        get<TouchEventHandler>().handleTouchEvent(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        val toolbar = findViewById<Toolbar>(R.id.toolbarActivityContact)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // -1 means no icon was passed, and the toolbar keeps its default navigation icon.
        val navigationIconResource = intent.getIntExtra("EXTRAS_NAVIGATION_ICON_RES", -1)
        if (navigationIconResource != -1) {
            toolbar.setNavigationIcon(navigationIconResource)
        }
        val shouldBlacklistEmails = intent.getBooleanExtra("EXTRA_SHOULD_BLACKLIST_EMAILS", false)
        val email = findViewById<DaliTextInputLayout>(R.id.tilEmail)!!

        findViewById<View>(R.id.btnSend)!!.setOnClickListener {
            val address = email.editText!!.text.toString().trim()
            if (shouldBlacklistEmails && address.substringAfter('@').lowercase() in BLACKLISTED_DOMAINS) {
                email.error = getString(R.string.contact_email_refused)
                return@setOnClickListener
            }
            // Clears an error left by an earlier refused address.
            email.error = null
            val fields = mapOf(
                "name" to text(R.id.tilName),
                "email" to address,
                "company" to text(R.id.tilCompany),
                "message" to text(R.id.tilMessage),
            )
            lifecycleScope.launch {
                // The network call runs off the main thread; the status screen is then started
                // back on the main thread.
                val isSuccess = withContext(Dispatchers.IO) { send(fields) }
                startActivity(Intent(this@ContactActivity, ContactStatusActivity::class.java).putExtra("isSuccess", isSuccess))
                // After a failure the form stays open with its input, so the user can try again.
                if (isSuccess) finish()
            }
        }
    }

    /**
     * Trimmed text of the field inside the given layout; it throws if the layout or its edit text
     * is missing.
     */
    private fun text(layoutId: Int) = findViewById<DaliTextInputLayout>(layoutId)!!.editText!!.text.toString().trim()

    /**
     * False when no token comes back, when the request returns false, or on an IOException; other
     * exceptions are not caught.
     */
    private fun send(fields: Map<String, String>): Boolean = try {
        val token = ContactApi.apiService.getAccessToken(ContactApi.userAgent)
        token != null && ContactApi.apiService.sendContactRequest(token, fields, ContactApi.userAgent)
    } catch (e: IOException) {
        false
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /** Free mail domains; sales asks for a business address. */
        val BLACKLISTED_DOMAINS = setOf("gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com", "aol.com", "mail.com")
    }
}
