/*
 * Runs an about screen whose toolbar icon, description text and contact footer are chosen by
 * launch intent extras. onCreate inflates the layout, applies those extras and wires the clicks:
 * web and social buttons get listener objects built with this activity, logo taps count toward the
 * debug menu, and the footer button opens the contact screen. onLinkClicked maps a clicked view's
 * id to a URL string resource. Each link logs an analytics event before its URL is opened.
 */
package com.microblink

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.analytics.EventTracker
import app.core.debug.DebugMenu
import browser.openUrl
import ui.setVisible
import ui.UtmLinkBuilder
import app.core.touch.TouchEventHandler
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.databinding.ActivityAboutBinding
import com.microblink.contact.ContactActivity
import com.microblink.blinkidapp.general.eventlogging.Event.AboutLinkClicked
import com.microblink.eventlogging.Event.ContactSales
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import solsazo.AboutSocialClickListener
import solsazo.AboutTwitterClickListener
import solsazo.AboutWebLinkClickListener

class AboutActivity : AppCompatActivity() {

    /**
     * Counts logo taps and is never reset, so every tap from the seventh on calls debugMenu.show
     * again.
     */
    var clickCount = 0

    val analytics: EventTracker by inject()

    val debugMenu: DebugMenu by inject()

    val utmLinkBuilder: UtmLinkBuilder by inject()

    /**
     * Every touch reaches the handler before normal dispatch. Its result is ignored, and the
     * return value comes from super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        get<TouchEventHandler>().handleTouchEvent(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarActivityAbout)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // -1 means the caller gave no icon, so the toolbar keeps its default. The same value,
        // possibly -1, is still passed on to the contact screen below.
        val navigationIconResource = intent.getIntExtra("EXTRAS_NAVIGATION_ICON_RES", -1)
        if (navigationIconResource != -1) {
            binding.toolbarActivityAbout.setNavigationIcon(navigationIconResource)
        }
        // Falls back to the default about text when the caller passes no description resource.
        val aboutDescriptionResource = intent.getIntExtra(
            "EXTRAS_ABOUT_DESCRIPTION_RES", R.string.about_description
        )
        binding.tvAboutDescription.setText(aboutDescriptionResource)
        binding.microblinkLink.paintFlags = binding.microblinkLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.microblinkLink.setOnClickListener(AboutWebLinkClickListener(this, 0))
        binding.btnInstagram.setOnClickListener(AboutWebLinkClickListener(this, 1))
        binding.btnLinkedin.setOnClickListener(AboutSocialClickListener(this, 0))
        binding.btnFacebook.setOnClickListener(AboutSocialClickListener(this, 1))
        binding.btnTwitter.setOnClickListener(AboutTwitterClickListener(this, 1))
        // Seven or more taps on the logo open the debug menu
        binding.ivMicroblinkLogo.setOnClickListener {
            if (++clickCount >= 7) {
                debugMenu.show(this)
            }
        }

        // The footer stays hidden unless the caller sets this extra to true.
        val showCta = intent.getBooleanExtra("EXTRAS_SHOULD_SHOW_CTA", false)
        binding.footer.root.setVisible(showCta)

        binding.footer.btnContactSales.setOnClickListener {
            // The event is logged before the contact screen starts, so it is recorded even if the
            // launch fails.
            analytics.logEvent(ContactSales())
            val contactIntent = Intent(this, ContactActivity::class.java)
            contactIntent.putExtra("EXTRAS_NAVIGATION_ICON_RES", navigationIconResource)
            contactIntent.putExtra("EXTRA_SHOULD_BLACKLIST_EMAILS", true)
            startActivity(contactIntent)
        }
    }

    fun onLinkClicked(view: View) {
        // An id with no branch here does nothing.
        when (view.id) {
            R.id.btnLinkedin -> openLink("linkedin", R.string.url_linkedin)
            R.id.btnTwitter -> openLink("twitter", R.string.url_twitter)
            R.id.btnInstagram -> openLink("instagram", R.string.url_instagram)
            R.id.btnFacebook -> openLink("facebook", R.string.url_facebook)
            R.id.btnYouTube -> openLink("youtube", R.string.url_youtube)
            R.id.btnVimeo -> openLink("vimeo", R.string.url_vimeo)
            R.id.btnGitHub -> openLink("github", R.string.url_github)
            R.id.microblinkLink -> {
                // The builder's output for "about-screen" is joined to the full site URL by plain
                // concatenation, with no separator added here.
                val url = getString(R.string.url_microblink_full) +
                        utmLinkBuilder.buildLink("about-screen")
                analytics.logEvent(AboutLinkClicked("web"))
                openUrl(url)
            }
        }
    }

    /**
     * Resolves the string resource, logs the click under linkName, then opens the URL, so the
     * event always comes before the browser call.
     */
    fun openLink(linkName: String, @StringRes urlResource: Int) {
        val link = getString(urlResource)
        analytics.logEvent(AboutLinkClicked(linkName))
        openUrl(link)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar up arrow finishes this activity rather than navigating to a parent.
            // Other items get the default handling.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

}
