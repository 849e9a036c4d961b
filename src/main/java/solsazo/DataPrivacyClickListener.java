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
        // Index 0 accepts the policy. It sets the user property and saves 5 as the accepted
        // version. It then finishes with result -1 (RESULT_OK).
        switch (this.linkIndex) {
            case 0:
                DataPrivacyConsentActivity dataPrivacyConsentActivity = this.activity;
                dataPrivacyConsentActivity.getEventTracker().setUserProperty(BlinkIdUserProperty.ACCEPTED_PRIVACY_POLICY, true);
                dataPrivacyConsentActivity.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit().putInt("pref_key_privacy_policy_version_accepted", 5).apply();
                dataPrivacyConsentActivity.setResult(Activity.RESULT_OK);
                dataPrivacyConsentActivity.finish();
                // A session starts only when policyAccepted yields false.
                if (!dataPrivacyConsentActivity.policyAccepted.getValue()) {
                    SessionNavigatorKt.startSession(dataPrivacyConsentActivity);
                }
                return;
            default:
                // Scrolls to the bottom of the text
                this.activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
        }
    }
}
