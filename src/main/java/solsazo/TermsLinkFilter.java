/*
 * Gives Linkify the URL for terms of use links: the terms URL resource joined by buildUrl with UTM
 * parameters for the terms-of-use source.
 */
package solsazo;

import android.text.util.Linkify;

import com.microblink.blinkidapp.R;
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity;

import java.util.regex.Matcher;

import app.codes.UrlBuilderKt;

public final class TermsLinkFilter implements Linkify.TransformFilter {

    public final DataPrivacyConsentActivity activity;

    public TermsLinkFilter(DataPrivacyConsentActivity dataPrivacyConsentActivity) {
        this.activity = dataPrivacyConsentActivity;
    }

    @Override
    public final String transformUrl(Matcher matcher, String url) {
        // The matcher and the matched text are ignored, so every match gets the same URL.
        return UrlBuilderKt.buildUrl(this.activity.getString(R.string.url_microblink_terms_of_use), this.activity.utmLinkBuilder.getValue().buildLink("terms-of-use"));
    }
}
