/*
 * Binds the consent screen. bind finds the scroll view, the policy text and the two buttons under
 * the given root and passes them to the constructor, which only stores them. The root itself must
 * be a LinearLayout, because bind casts it to one.
 */
package com.microblink.blinkidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.microblink.blinkidapp.R;

/** View binding of layout activity_data_privacy_consent. */
public final class ActivityDataPrivacyConsentBinding {
    private final LinearLayout rootView;
    public final NestedScrollView scrollView;
    public final TextView policyText;
    public final Button scrollDownButton;
    public final Button acceptButton;

    private ActivityDataPrivacyConsentBinding(LinearLayout rootView, NestedScrollView scrollView, TextView policyText,
                                              Button scrollDownButton, Button acceptButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.policyText = policyText;
        this.scrollDownButton = scrollDownButton;
        this.acceptButton = acceptButton;
    }

    /**
     * Typed as LinearLayout instead of View, so callers get the root's own class without casting.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDataPrivacyConsentBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_data_privacy_consent, null, false));
    }

    public static ActivityDataPrivacyConsentBinding bind(View root) {
        // The cast throws ClassCastException for any other root class. A missing id only leaves
        // that field null, since findViewById returns null.
        return new ActivityDataPrivacyConsentBinding((LinearLayout) root, root.findViewById(R.id.scroll_view),
                root.findViewById(R.id.policy_text), root.findViewById(R.id.scroll_down_button),
                root.findViewById(R.id.accept_button));
    }
}
