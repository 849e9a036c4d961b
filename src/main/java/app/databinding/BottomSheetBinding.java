/*
 * Holds typed references to the views of the bottom_sheet layout, looked up once by id when the
 * binding is made. inflate builds the view tree and binds it, and bind wraps a tree that is
 * already inflated. getRoot returns the LinearLayout root that the caller shows.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.microblink.blinkidapp.R;

/**
 * View binding of the NFC reading bottom sheet (layout bottom_sheet).
 */
public final class BottomSheetBinding {
    private final LinearLayout rootView;
    public final TextView statusText;
    public final LinearLayout readingStatusLayout;
    public final LinearProgressIndicator progressIndicator;
    public final TextView nfcHoldDeviceText;
    public final LottieAnimationView animationNfcOnboarding;
    public final ImageView readingDoneImage;
    public final TextView nfcReadDoneStatus;
    public final MaterialButton cancelBtn;

    /**
     * findViewById returns null for an id that is not in the layout, so a field can be null here
     * instead of failing. The root cast throws if the layout's root is not a LinearLayout.
     */
    private BottomSheetBinding(View root) {
        rootView = (LinearLayout) root;
        statusText = root.findViewById(R.id.status_text);
        readingStatusLayout = root.findViewById(R.id.reading_status_layout);
        progressIndicator = root.findViewById(R.id.progress_indicator);
        nfcHoldDeviceText = root.findViewById(R.id.nfc_hold_device_text);
        animationNfcOnboarding = root.findViewById(R.id.animation_nfc_onboarding);
        readingDoneImage = root.findViewById(R.id.reading_done_image);
        nfcReadDoneStatus = root.findViewById(R.id.nfc_read_done_status);
        cancelBtn = root.findViewById(R.id.cancel_btn);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes from XML are not applied until the view is
     * added somewhere.
     */
    public static BottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated without attaching, so the parent still supplies its layout params.
     * attachToParent then adds the view by hand, which needs a non-null parent.
     */
    public static BottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetBinding bind(View view) {
        return new BottomSheetBinding(view);
    }
}
