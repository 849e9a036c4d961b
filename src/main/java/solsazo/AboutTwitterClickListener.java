/*
 * Handles taps on two About screen items chosen by index: index 0 counts taps toward showing the
 * activity's debug menu, and any other index opens the Twitter URL through openLink.
 */
package solsazo;

import android.view.View;

import com.microblink.blinkidapp.R;
import com.microblink.AboutActivity;

public final class AboutTwitterClickListener implements View.OnClickListener {

    public final int linkIndex;

    public final AboutActivity activity;

    public AboutTwitterClickListener(AboutActivity aboutActivity, int linkIndex) {
        this.linkIndex = linkIndex;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.linkIndex) {
            case 0:
                // The count is kept on the activity, so it survives between taps, and because the
                // check is >= 7 every tap from the seventh on shows the menu again.
                int clickCount = this.activity.getClickCount() + 1;
                this.activity.setClickCount(clickCount);
                // Launches the easter egg once clicked seven times
                if (clickCount >= 7) {
                    this.activity.getDebugMenu().show(this.activity);
                }
                return;
            default:
                this.activity.openLink("twitter", R.string.url_twitter);
                return;
        }
    }
}
