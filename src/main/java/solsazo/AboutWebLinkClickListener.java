/*
 * Handles taps on About screen links by index: index 0 opens the full website URL with UTM
 * parameters and logs an analytics event, and any other index opens the Instagram URL through
 * openLink.
 */
package solsazo;

import android.view.View;

import com.microblink.blinkidapp.R;
import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.AboutActivity;

import browser.BrowserKt;

public final class AboutWebLinkClickListener implements View.OnClickListener {

    public final int linkIndex;
    public final AboutActivity activity;

    public AboutWebLinkClickListener(AboutActivity aboutActivity, int linkIndex) {
        this.linkIndex = linkIndex;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.linkIndex) {
            case 0:
                // The UTM text for the about-screen source is appended to the base URL by plain
                // string concatenation, and the click is tracked before the browser is asked to
                // open it.
                String url = this.activity.getString(R.string.url_microblink_full)
                        + this.activity.getUtmLinkBuilder().buildLink("about-screen");
                this.activity.getAnalytics().track(new Event.AboutLinkClicked("web"));
                BrowserKt.openUrl(this.activity, url);
                return;
            default:
                this.activity.openLink("instagram", R.string.url_instagram);
                return;
        }
    }
}
