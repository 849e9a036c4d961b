/*
 * Shows the privacy policy, turns its policy and terms phrases into links, and wires the accept
 * and scroll-down buttons to click listeners that take this activity. EXTRA_POLICY_ACCEPTED is
 * read lazily into policyAccepted, which defaults to false when the extra is absent. The screen
 * view and the consent-seen event are recorded each time onCreate runs.
 */
package com.microblink.blinkidapp.infoscreens

import android.os.Bundle
import android.text.util.Linkify
import androidx.appcompat.app.AppCompatActivity
import app.analytics.EventTracker
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.databinding.ActivityDataPrivacyConsentBinding
import com.microblink.blinkidapp.general.eventlogging.BlinkIdScreen
import com.microblink.blinkidapp.general.eventlogging.Event
import org.koin.android.ext.android.inject
import solsazo.DataPrivacyClickListener
import solsazo.DataPrivacyLinkFilter
import solsazo.TermsLinkFilter
import ui.UtmLinkBuilder
import java.util.regex.Pattern

/**
 * The privacy-policy consent: the policy text with its links, a scroll-down and an accept button.
 * Accepting starts the session unless EXTRA_POLICY_ACCEPTED says the policy was accepted already.
 */
class DataPrivacyConsentActivity : AppCompatActivity() {

    val eventTracker: EventTracker by inject()

    @JvmField
    val utmLinkBuilder: Lazy<UtmLinkBuilder> = inject()

    @JvmField
    val policyAccepted: Lazy<Boolean> = lazy { intent.getBooleanExtra(EXTRA_POLICY_ACCEPTED, false) }

    lateinit var binding: ActivityDataPrivacyConsentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataPrivacyConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pattern.quote makes the link phrase match literally, even if it contains regex
        // characters.
        val privacy = Pattern.compile(Pattern.quote(getString(R.string.data_privacy_policy_link)))
        Linkify.addLinks(binding.policyText, privacy, "https://", null, DataPrivacyLinkFilter(this))
        val terms = Pattern.compile(Pattern.quote(getString(R.string.data_privacy_terms_link)))
        // The second call adds the terms links alongside the policy links already on the text; it
        // does not replace them.
        Linkify.addLinks(binding.policyText, terms, "https://", null, TermsLinkFilter(this))
        binding.acceptButton.setOnClickListener(DataPrivacyClickListener(this, 0))
        binding.scrollDownButton.setOnClickListener(DataPrivacyClickListener(this, 1))
        eventTracker.logScreen(this, BlinkIdScreen.PrivacyGdpr)
        eventTracker.track(Event.DataConsentSeen())
    }

    companion object {
        const val EXTRA_POLICY_ACCEPTED: String = "EXTRA_POLICY_ACCEPTED"
    }
}
