package infoscreens;

import android.view.View;

import com.microblink.blinkidapp.R;
import com.microblink.AboutActivity;

public final class AboutTwitterClickListener implements View.OnClickListener {

    public final int linkIndex;

    public final AboutActivity activity;

    public AboutTwitterClickListener(AboutActivity aboutActivity, int i) {
        this.linkIndex = i;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 counts clicks on the activity. Any other index opens Twitter.
        switch (this.linkIndex) {
            case 0:
                AboutActivity aboutActivity = this.activity;
                int i = aboutActivity.getClickCount() + 1;
                aboutActivity.setClickCount(i);
                // Launches the easter egg once clicked seven times
                if (i >= 7) {
                    aboutActivity.getDebugMenu().show(aboutActivity);
                }
                return;
            default:
                this.activity.openLink("twitter", R.string.url_twitter);
                return;
        }
    }
}
