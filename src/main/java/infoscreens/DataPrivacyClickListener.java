package infoscreens;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.microblink.blinkidapp.general.eventlogging.BlinkIdUserProperty;
import com.microblink.blinkidapp.infoscreens.DataPrivacyConsentActivity;

import session.SessionNavigatorKt;

public final class DataPrivacyClickListener implements View.OnClickListener {

    public final int linkIndex;
    public final DataPrivacyConsentActivity activity;

    public DataPrivacyClickListener(DataPrivacyConsentActivity dataPrivacyConsentActivity, int i) {
        this.linkIndex = i;
        this.activity = dataPrivacyConsentActivity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 accepts the policy. It sets the user property and saves 5 as the accepted
        // version. It then finishes with result -1 (RESULT_OK).
        switch (this.linkIndex) {
            case 0:
                DataPrivacyConsentActivity dataPrivacyConsentActivity = this.activity;
                dataPrivacyConsentActivity.getEventTracker().setUserProperty(BlinkIdUserProperty.ACCEPTED_PRIVACY_POLICY, Boolean.valueOf(true));
                // Mode 0 is MODE_PRIVATE.
                dataPrivacyConsentActivity.getSharedPreferences("blinkidapp_privacy_prefs", 0).edit().putInt("pref_key_privacy_policy_version_accepted", 5).apply();
                dataPrivacyConsentActivity.setResult(-1);
                dataPrivacyConsentActivity.finish();
                // A session starts only when policyAccepted yields false.
                if (!((Boolean) dataPrivacyConsentActivity.policyAccepted.getValue()).booleanValue()) {
                    SessionNavigatorKt.startSession(dataPrivacyConsentActivity);
                }
                return;
            default:
                DataPrivacyConsentActivity dataPrivacyConsentActivity2 = this.activity;
                // 130 is View.FOCUS_DOWN: scrolls to the bottom of the text
                ((NestedScrollView) dataPrivacyConsentActivity2.binding.scrollView).fullScroll(130);
                return;
        }
    }
}
