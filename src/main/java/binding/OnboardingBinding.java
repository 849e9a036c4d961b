/*
 * Holds the onboarding screen's root, pager and next button, looked up by id in bind. inflate
 * creates the tree with no parent, so the root's XML layout params are dropped until the view is
 * added to a parent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.microblink.blinkidapp.R;

/** View binding of layout activity_onboarding (the onboarding screen: pager and next button). */
public final class OnboardingBinding {
    private final LinearLayout rootView;
    public final ViewPager2 pagerView;
    public final Button nextButton;

    private OnboardingBinding(LinearLayout rootView, ViewPager2 pagerView, Button nextButton) {
        this.rootView = rootView;
        this.pagerView = pagerView;
        this.nextButton = nextButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_onboarding, null, false));
    }

    public static OnboardingBinding bind(View root) {
        // findViewById returns null for a missing id, so either view field can be null. The cast
        // throws if the root is not a LinearLayout.
        return new OnboardingBinding((LinearLayout) root, root.findViewById(R.id.pager_view), root.findViewById(R.id.next_button));
    }
}
