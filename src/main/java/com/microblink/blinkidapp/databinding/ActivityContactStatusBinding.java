/*
 * Holds the contact-status screen's image, title, subtitle and go-back button, found by id once in
 * the constructor. inflate builds the layout without a parent and passes it to bind, which wraps
 * whatever view it is given.
 */
package com.microblink.blinkidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.microblink.blinkidapp.R;

/**
 * View binding of res/layout/activity_contact_status.xml.
 */
public final class ActivityContactStatusBinding {

    private final View rootView;
    public final ImageView ivSendData;
    public final TextView tvContactStatusTitle;
    public final TextView tvContactStatusSubtitle;
    public final Button btnGoBack;

    private ActivityContactStatusBinding(View rootView) {
        this.rootView = rootView;
        // A view missing from the layout leaves its field null, because findViewById returns null
        // and nothing here checks it.
        this.ivSendData = rootView.findViewById(R.id.ivSendData);
        this.tvContactStatusTitle = rootView.findViewById(R.id.tvContactStatusTitle);
        this.tvContactStatusSubtitle = rootView.findViewById(R.id.tvContactStatusSubtitle);
        this.btnGoBack = rootView.findViewById(R.id.btnGoBack);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityContactStatusBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_contact_status, null, false));
    }

    /**
     * No inflation happens here. The view must already contain the layout's ids, for example a
     * view an activity set as its content.
     */
    public static ActivityContactStatusBinding bind(View view) {
        return new ActivityContactStatusBinding(view);
    }
}
