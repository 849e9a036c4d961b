/*
 * Manages the error and helper captions below a TextInputLayout. It builds a horizontal caption
 * row on first use, aligns its padding with the edit text, and switches which caption is visible.
 * States are ints: 0 shows none, 1 the error view, 2 the helper view. setCaptionState moves
 * between states at once or through a fade and slide, then asks the layout to refresh its
 * background, label and box.
 */
package textfield.helper;

import animation.Interpolators;
import compat.view.ViewCompat;
import date.DateHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.microblink.blinkidapp.R;

import java.util.ArrayList;
import java.util.List;

public final class TextInputHelper {

    /**
     * Fade length for captions; an incoming caption also slides over the longer 217 ms below.
     */
    private static final int ANIMATION_DURATION_MILLISECONDS = 167;
    private static final int ANIMATION_TRANSLATE_DURATION_MILLISECONDS = 217;

    public final Context context;
    public final TextInputLayout inputLayout;
    /**
     * Running caption transition, kept so cancelCaptionAnimator can stop it and cleared when the
     * animation ends.
     */
    public Animator captionAnimator;

    /**
     * Weighted frame that holds the error and helper views (types 0 and 1) stacked in one place so
     * they can cross-fade.
     */
    public FrameLayout helperFrame;
    public LinearLayout captionLayout;
    public int captionMaxLines;
    /**
     * Number of caption views added and not yet removed; the caption row is hidden when it drops
     * to 0.
     */
    public int captionCount;

    public final float captionTranslationY;

    // Caption statuses
    public boolean errorEnabled;
    public CharSequence helperText;
    /**
     * State now shown (0 none, 1 error, 2 helper); with animation it changes only when the
     * animation ends.
     */
    public int currentState;

    public boolean helperEnabled;
    public CharSequence errorText;
    /**
     * State the caption should move to, compared with currentState to decide whether to animate.
     */
    public int currentCaptionState;
    public int helperTextAppearance;
    public ColorStateList captionColors;
    public CharSequence pendingHelperText;

    public TextView errorTextView;
    public TextView helperTextView;

    // Text appearance
    public Typeface captionTypeface;
    public ColorStateList errorColors;

    public TextInputHelper(TextInputLayout inputLayout) {
        context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        captionTranslationY = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    /**
     * Units differ by branch: when the flag is set, option1 is a dimension resource id resolved to
     * pixels, otherwise option2 is returned as an already computed pixel value.
     */
    public final int selectDimensionPixelSize(final boolean shouldSelectFontVersion, final int option1, final int option2) {
        if (shouldSelectFontVersion) {
            return context.getResources().getDimensionPixelSize(option1);
        }
        return option2;
    }

    /**
     * Does nothing until both the caption layout and the edit text exist. At a font scale of 1.3 or
     * more the fixed font dimensions are used. Otherwise the start and end padding match the edit
     * text's, so the captions line up with the typed text. Bottom padding is always 0.
     */
    public void updateCaptionPadding() {
        if ((captionLayout != null && inputLayout.getEditText() != null)) {
            final EditText editText = inputLayout.getEditText();

            final boolean isFontScaleLarge = context.getResources().getConfiguration().fontScale >= 1.3f;
            ViewCompat.RelativePaddingCompat.setPaddingRelative(captionLayout,
                    selectDimensionPixelSize(isFontScaleLarge, R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.RelativePaddingCompat.getStart(editText)),
                    selectDimensionPixelSize(isFontScaleLarge, R.dimen.material_helper_text_font_1_3_padding_top, context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top)),
                    selectDimensionPixelSize(isFontScaleLarge, R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.RelativePaddingCompat.getEnd(editText)),
                    0);
        }
    }

    /**
     * Animates only when the layout has been laid out, is enabled and something changes: the
     * target state differs from the shown one, the caption view is missing, or its text differs
     * from the new text.
     */
    public final boolean shouldAnimateCaption(final TextView caption, final CharSequence text) {
        return ViewCompat.LayoutCompat.isLaidOut(inputLayout)
                && inputLayout.isEnabled()
                && (currentCaptionState != currentState
                    || caption == null
                    || !TextUtils.equals(caption.getText(), text));
    }

    /**
     * True only while the shown state is the error state and an error view with non-empty text
     * exists.
     */
    public boolean isErrorShowing() {
        return currentCaptionState == 1 && errorTextView != null && !TextUtils.isEmpty(errorText);
    }

    public void cancelCaptionAnimator() {
        if (captionAnimator != null) {
            captionAnimator.cancel();
        }
    }

    /**
     * Any running transition is cancelled first, and cancelling still runs its end listener, which
     * commits its target state before the check below. Only when the error is shown does it pick a
     * fallback: helper if enabled with text, else none. Example: state 1 with helper text gives a
     * move from 1 to 2 that fades the error out and slides the helper in.
     */
    public void hideError() {
        this.errorText = null;
        cancelCaptionAnimator();

        if (currentState == 1) {
            if (helperEnabled && !TextUtils.isEmpty(helperText)) {
                currentCaptionState = 2;
            } else {
                currentCaptionState = 0;
            }
        }
        setCaptionState(currentState, currentCaptionState, shouldAnimateCaption(errorTextView, null));
    }

    public final TextView getCaptionView(final int state) {
        switch (state) {
            case 1:
                return errorTextView;
            case 2:
                return helperTextView;
            default:
                return null;
        }
    }

    /**
     * Adds animators only for an enabled, existing caption that is leaving (its state is the old
     * one) or entering (its state is the new one). An entering caption fades to alpha 1 and slides
     * from -captionTranslationY to 0; a leaving one only fades to 0. Example: from 1 to 2 the
     * error fades out while the helper fades and slides in.
     */
    public final void addCaptionAnimators(final List<Animator> animators, final boolean enabled, final TextView captionView,
                                            final int captionTargetState, final int currentState, final int newState) {
        if (captionView == null || !enabled) {
            return;
        }
        if (captionTargetState == newState || captionTargetState == currentState) {
            final boolean shouldAnimApear = newState == captionTargetState;
            final float alpha = shouldAnimApear ? 1f : 0f;
            final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(captionView, View.ALPHA, alpha);
            alphaAnim.setDuration(ANIMATION_DURATION_MILLISECONDS);
            alphaAnim.setInterpolator(Interpolators.fadeInterpolator);
            animators.add(alphaAnim);
            if (newState == captionTargetState) {
                final ObjectAnimator translationAnim = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, -captionTranslationY, 0f);
                translationAnim.setDuration(ANIMATION_TRANSLATE_DURATION_MILLISECONDS);
                translationAnim.setInterpolator(Interpolators.translationInterpolator);
                animators.add(translationAnim);
            }
        }
    }

    public int getErrorCurrentTextColor() {
        return errorTextView != null
                ? errorTextView.getCurrentTextColor()
                : -1;
    }

    /**
     * The first call builds the caption row, adds it to the input layout at full width and wrapped
     * height, and puts the weighted helper frame inside it. Types 0 and 1 go into the frame; any
     * other type is appended to the row at its own size.
     */
    public void addCaptionView(TextView captionTextView, final int captionType) {
        if (captionLayout == null && helperFrame == null) {
            captionLayout = new LinearLayout(context);
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            inputLayout.addView(captionLayout, -1, -2);
            helperFrame = new FrameLayout(context);

            LinearLayout.LayoutParams lp;
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            captionLayout.addView(helperFrame, lp);

            if (inputLayout.getEditText() != null) {
                updateCaptionPadding();
            }
        }

        if (captionType == 0 || captionType == 1) {
            helperFrame.setVisibility(View.VISIBLE);
            helperFrame.addView(captionTextView);
        } else {
            final LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(-2, -2);
            captionLayout.addView(captionTextView, lpParams);
        }
        captionLayout.setVisibility(View.VISIBLE);
        captionCount++;
    }

    /**
     * Each removal should match an earlier add of the same view, so the count reaches 0 and hides
     * the row when the last caption is gone.
     */
    public void removeCaptionView(TextView captionTextView, final int captionType) {
        if (captionLayout == null) {
            return;
        }

        if (captionType == 0 || captionType == 1) {
            if (helperFrame != null) {
                helperFrame.removeView(captionTextView);
            } else {
                captionLayout.removeView(captionTextView);
            }
        } else {
            captionLayout.removeView(captionTextView);
        }
        captionCount--;
        if (captionCount == 0) {
            captionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the states are equal. When animated, the incoming caption is made visible
     * at the start; at the end currentState is committed, the outgoing caption hidden and the
     * incoming one's alpha and offset reset. Without animation the same visibility and state are
     * applied at once.
     */
    public final void setCaptionState(final int oldState, final int newState, final boolean shouldAnimate) {
        if (oldState == newState) {
            return;
        }

        if (shouldAnimate) {
            final AnimatorSet animatorSet = new AnimatorSet();
            // Stored before starting so that a later hideError can cancel it.
            captionAnimator = animatorSet;

            final List<Animator> animators = new ArrayList<>();
            addCaptionAnimators(animators, helperEnabled, helperTextView, 2, oldState, newState); // helper
            addCaptionAnimators(animators, errorEnabled, errorTextView, 1, oldState, newState); // error

            DateHelper.playTogether(animatorSet, animators);

            final TextView outCaption = getCaptionView(oldState);
            final TextView inCaption = getCaptionView(newState);

            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(final Animator animator) {
                    if (inCaption != null) {
                        inCaption.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    currentState = newState;
                    captionAnimator = null;
                    if (outCaption != null) {
                        outCaption.setVisibility(View.INVISIBLE);
                        // Leaving the error state also clears the error text, so old text does not
                        // stay in the hidden view.
                        if (oldState == 1) {
                            if (errorTextView != null) {
                                errorTextView.setText(null);
                            }
                        }
                    }

                    if (inCaption != null) {
                        inCaption.setTranslationY(0);
                        inCaption.setAlpha(1);
                    }
                }
            });
            animatorSet.start();
        } else {
            if (oldState != newState) {
                if (newState != 0) {
                    final TextView  captionTextView = getCaptionView(newState);
                    if (captionTextView != null) {
                        captionTextView.setVisibility(View.VISIBLE);
                        captionTextView.setAlpha(1);
                    }
                }
                if (oldState != 0) {
                    final TextView captionTextView = getCaptionView(oldState);
                    if (captionTextView != null) {
                        captionTextView.setVisibility(View.INVISIBLE);
                        if (oldState == 1) {
                            captionTextView.setText(null);
                        }
                    }
                }
                currentState = newState;
            }
        }
        // These refreshes run at once in both paths, so with animation they run while currentState
        // still holds the old state.
        inputLayout.updateEditTextBackground();
        inputLayout.updateLabelState(shouldAnimate, false);
        inputLayout.updateTextInputBoxState();
    }
}
