/*
 * Handles taps on the About screen's social links: index 0 opens the LinkedIn URL and any other
 * index opens the Facebook URL, each through the activity's openLink with a tag and string
 * resource.
 */
package solsazo;

import android.view.View;

import com.microblink.blinkidapp.R;
import com.microblink.AboutActivity;

public final class AboutSocialClickListener implements View.OnClickListener {

    public final int linkIndex;
    public final AboutActivity activity;

    public AboutSocialClickListener(AboutActivity aboutActivity, int linkIndex) {
        this.linkIndex = linkIndex;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.linkIndex) {
            case 0:
                this.activity.openLink("linkedin", R.string.url_linkedin);
                return;
            default:
                this.activity.openLink("facebook", R.string.url_facebook);
                return;
        }
    }
}
