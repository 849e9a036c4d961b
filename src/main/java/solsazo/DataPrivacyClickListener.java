/*
 * Handles the two buttons of the data privacy consent screen by index. Index 0 records acceptance
 * and closes the screen, and any other index scrolls the policy text. Acceptance sets an analytics
 * user property, stores the accepted policy version, returns RESULT_OK and may start a session.
 */
package solsazo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.microblink.blinkidapp.general.eventlogging.BlinkIdUserProperty;
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity;

import session.SessionNavigatorKt;

public final class DataPrivacyClickListener implements View.OnClickListener {

    public final int linkIndex;
    public final DataPrivacyConsentActivity activity;

    public DataPrivacyClickListener(DataPrivacyConsentActivity dataPrivacyConsentActivity, int linkIndex) {
        this.linkIndex = linkIndex;
        this.activity = dataPrivacyConsentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.linkIndex) {
            case 0:
                this.activity.getEventTracker().setUserProperty(BlinkIdUserProperty.ACCEPTED_PRIVACY_POLICY, true);
                // Stores 5 as the accepted version in the private privacy prefs; apply writes to
                // disk asynchronously, so the value is visible in memory at once but persisted
                // later.
                this.activity.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit().putInt("pref_key_privacy_policy_version_accepted", 5).apply();
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                // A session starts only when policyAccepted holds false, and finish has already
                // been called, so this happens while the screen is closing.
                if (!this.activity.policyAccepted.getValue()) {
                    SessionNavigatorKt.startSession(this.activity);
                }
                return;
            default:
                // Scrolls to the bottom of the text
                this.activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
        }
    }
}
