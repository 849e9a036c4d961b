/*
 * Holds the about screen's views, each found once by id in the constructor, with the contact-sales
 * footer wrapped in its own nested holder. inflate builds the layout without a parent and hands it
 * to bind, which only wraps the given view, so both entry points end in the same lookups.
 */
package com.microblink.blinkidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.microblink.blinkidapp.R;

/**
 * View binding of res/layout/activity_about.xml; footer is its contact-sales footer.
 */
public final class ActivityAboutBinding {

    private final View rootView;
    public final Toolbar toolbarActivityAbout;
    public final TextView tvAboutDescription;
    public final TextView microblinkLink;
    public final ImageView ivMicroblinkLogo;
    public final Footer footer;
    public final Button btnLinkedin;
    public final Button btnTwitter;
    public final Button btnInstagram;
    public final Button btnFacebook;

    private ActivityAboutBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id that is not in the view tree, so a view missing from
        // the layout leaves its field null instead of failing here.
        this.toolbarActivityAbout = rootView.findViewById(R.id.toolbarActivityAbout);
        this.tvAboutDescription = rootView.findViewById(R.id.tvAboutDescription);
        this.microblinkLink = rootView.findViewById(R.id.microblinkLink);
        this.ivMicroblinkLogo = rootView.findViewById(R.id.ivMicroblinkLogo);
        // The footer view has to be present: Footer reads its button from it straight away, so a
        // null here fails with a NullPointerException.
        this.footer = new Footer(rootView.findViewById(R.id.footer));
        this.btnLinkedin = rootView.findViewById(R.id.btnLinkedin);
        this.btnTwitter = rootView.findViewById(R.id.btnTwitter);
        this.btnInstagram = rootView.findViewById(R.id.btnInstagram);
        this.btnFacebook = rootView.findViewById(R.id.btnFacebook);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the root comes back unattached and its layout_
        // attributes have no parent to resolve against. The caller adds it to the window, for
        // example with setContentView.
        return bind(inflater.inflate(R.layout.activity_about, null, false));
    }

    public static ActivityAboutBinding bind(View view) {
        return new ActivityAboutBinding(view);
    }

    public static final class Footer {
        public final View root;
        public final Button btnContactSales;

        /**
         * Package-private, so only the enclosing binding creates a Footer, from the view with id
         * footer.
         */
        Footer(View root) {
            this.root = root;
            this.btnContactSales = root.findViewById(R.id.btnContactSales);
        }
    }
}
