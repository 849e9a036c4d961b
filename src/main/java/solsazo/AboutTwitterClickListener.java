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
        // Index 0 counts clicks on the activity. Any other index opens Twitter.
        switch (this.linkIndex) {
            case 0:
                AboutActivity aboutActivity = this.activity;
                int clickCount = aboutActivity.getClickCount() + 1;
                aboutActivity.setClickCount(clickCount);
                // Launches the easter egg once clicked seven times
                if (clickCount >= 7) {
                    aboutActivity.getDebugMenu().show(aboutActivity);
                }
                return;
            default:
                this.activity.openLink("twitter", R.string.url_twitter);
                return;
        }
    }
}
