/*
 * Holds one onboarding page's LinearLayout root and its four views, looked up by id once in bind
 * and kept in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.microblink.blinkidapp.R;

/** View binding of layout onboarding (one onboarding page: step, title, message and animation). */
public final class OnboardingBinding {
    private final LinearLayout rootView;
    public final TextView stepTv;
    public final TextView titleTv;
    public final TextView messageTv;
    public final LottieAnimationView animation;

    private OnboardingBinding(LinearLayout rootView, TextView stepTv, TextView titleTv, TextView messageTv,
                              LottieAnimationView animation) {
        this.rootView = rootView;
        this.stepTv = stepTv;
        this.titleTv = titleTv;
        this.messageTv = messageTv;
        this.animation = animation;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public static OnboardingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.onboarding, null, false));
    }

    /**
     * The root must be a LinearLayout or the cast throws; findViewById returns null for any id the
     * layout lacks, and that null is stored as it is.
     */
    public static OnboardingBinding bind(View root) {
        return new OnboardingBinding((LinearLayout) root, root.findViewById(R.id.step_tv), root.findViewById(R.id.title_tv),
                root.findViewById(R.id.message_tv), root.findViewById(R.id.animation));
    }
}
