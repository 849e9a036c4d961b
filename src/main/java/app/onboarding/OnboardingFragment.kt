/*
 * Shows one onboarding page chosen by the POSITION argument, taking its title, message and
 * animation from arrays that subclasses supply, with an optional one-based step label. The
 * animation restarts on every resume and, once the fragment has resumed, also whenever the view is
 * recreated.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.microblink.blinkidapp.R
import databinding.OnboardingBinding
import text.setStepText
import ui.hide

abstract class OnboardingFragment : Fragment() {
    lateinit var binding: OnboardingBinding

    abstract fun titleResIds(): IntArray
    abstract fun messageResIds(): IntArray
    abstract fun animationAssets(): Array<String>
    abstract fun showStepIndicator(): Boolean


    private var resumed = false
    /**
     * -1 means onCreateView has not yet read POSITION, and onResume restarts the animation only
     * after it has.
     */
    private var position = -1
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireArguments()
            .let { args -> position = args.getInt("POSITION") }
        binding = OnboardingBinding.inflate(inflater)
        with(binding) {

            if (showStepIndicator()) {
                // Position 0 is shown as step 1, so position 2 gives step 3.
                val string = getString(R.string.handy_ui_onboarding_step, position + 1)
                stepTv.setStepText(string)
            } else {
                stepTv.hide()
            }


            // Each subclass array needs an entry at this position, or indexing throws.
            titleTv.setText(titleResIds()[position])
            messageTv.setText(messageResIds()[position])
            animation.apply {
                setAnimation(animationAssets()[position])
                // If this fragment has resumed before, a recreated view gets its animation started
                // right away.
                if (resumed) {
                    restartAnimation()
                }
            }
        }

        return binding.root
    }


    private fun restartAnimation() {
        with(binding.animation) {
            // Clearing before playing makes the animation start again from the beginning.
            clearAnimation()
            playAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        userVisibleHint = true
        if (position >= 0) {
            restartAnimation()
        }
    }
}
