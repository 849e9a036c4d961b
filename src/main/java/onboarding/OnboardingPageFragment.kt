/*
 * Supplies the onboarding page fragment with its per-step content and asks for the step indicator
 * to be shown. The title, subtitle and animation arrays run in parallel, with one entry per step
 * in the same order, and their three entries match the adapter's three pages.
 */
package onboarding

import app.onboarding.OnboardingFragment

import com.microblink.blinkidapp.R

/**
 * Instances of this class are fragments representing a single
 * object in our collection.
 */
internal class OnboardingPageFragment : OnboardingFragment() {
    override fun titleResIds(): IntArray =
        intArrayOf(
            R.string.handy_ui_onboarding_step1_title,
            R.string.handy_ui_onboarding_step2_title,
            R.string.handy_ui_onboarding_step3_title
        )


    override fun messageResIds(): IntArray =
        intArrayOf(
            R.string.handy_ui_onboarding_step1_subtitle,
            R.string.handy_ui_onboarding_step2_subtitle,
            R.string.handy_ui_onboarding_step3_subtitle
        )


    /**
     * Names of animation asset files, one per step, in the same order as the titles.
     */
    override fun animationAssets(): Array<String> =
        arrayOf(
            "handy_ui_onboarding_hold.json",
            "handy_ui_onboarding_corners.json",
            "handy_ui_onboarding_tilt.json"
        )


    override fun showStepIndicator(): Boolean = true
}
