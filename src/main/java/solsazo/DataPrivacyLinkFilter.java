/*
 * Gives Linkify the URL for data privacy links: the full website URL joined by buildUrl with UTM
 * parameters for the data-privacy-consent source.
 */
package solsazo;

import android.text.util.Linkify;

import com.microblink.blinkidapp.R;
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity;

import java.util.regex.Matcher;

import app.codes.UrlBuilderKt;

public final class DataPrivacyLinkFilter implements Linkify.TransformFilter {

    public final DataPrivacyConsentActivity activity;

    public DataPrivacyLinkFilter(DataPrivacyConsentActivity dataPrivacyConsentActivity) {
        this.activity = dataPrivacyConsentActivity;
    }

    @Override
    public final String transformUrl(Matcher matcher, String url) {
        // The matcher and the matched text are ignored, so every match gets the same URL.
        return UrlBuilderKt.buildUrl(this.activity.getString(R.string.url_microblink_full), this.activity.utmLinkBuilder.getValue().buildLink("data-privacy-consent"));
    }
}
