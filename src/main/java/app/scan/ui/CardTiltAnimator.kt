/*
 * Drives the scanning instructions: a TextSwitcher that fades between instruction strings, a card
 * view that flips between sides and tilts, and an icon that shows the tilt direction.
 * onDocumentChanged sets the text for the current side and plays the flip. animateTilt animates
 * from the previous tilt state to a new one, and state 1 is the untilted state. reset cancels
 * running animations and clears the text. Tilt angles, axes, icon rotations and texts come from
 * PassportService, keyed by tilt state.
 */
package app.scan.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.view.iterator
import com.microblink.blinkidapp.R
import androidx.core.content.ContextCompat
import scanflow.CameraFlow
import scanflow.Document

class CardTiltAnimator(
    private val context: Context,
    var document: Document,
    private val switcher: TextSwitcher,
    private val cardView: View,
    private val iconView: ImageView
) {

    /**
     * The flip set is loaded once and targeted at cardView each time the second side is shown.
     */
    private val flipSet = AnimatorInflater.loadAnimator(context, R.animator.mb_card_flip) as AnimatorSet

    /**
     * Holds the last state passed to animateTilt, and 1 means no tilt is applied. A tilt that
     * starts from state 1 therefore begins with a flat card.
     */
    private var  currentTiltState = 1

    private var  currentAnimator: ViewPropertyAnimator? = null

    private var  tiltAnimation: AnimatorSet? = null

    var restoreTask: Runnable? = null


    init {
        val textInAnimation = AnimationUtils.loadAnimation(context, R.anim.mb_show_text)
        val textOutAnimation = AnimationUtils.loadAnimation(context, R.anim.mb_hide_text)
        // Incoming text starts 550 ms after a change, while the outgoing animation starts at once.
        textInAnimation.startOffset = 550L
        switcher.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val view = TextView(switcher.context).apply {
                    textSize = 14f
                    setTextAppearance(context, android.R.style.TextAppearance_Medium)
                }
                // Center the text in the TextSwitcher
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                view.layoutParams = layoutParams
                return view
            }

        })
        switcher.inAnimation = textInAnimation
        switcher.outAnimation = textOutAnimation
    }

    /**
     * Cancels the icon rotation and the card tilt and ends the inflated flip set, then clears the
     * text; with defaultTilt false, currentTiltState keeps its value.
     */
    fun reset(defaultTilt : Boolean) {
        if(defaultTilt)
            currentTiltState = 1

        currentAnimator?.cancel()
        tiltAnimation?.cancel()
        // end, not cancel, jumps the flip to its final values, so the card is not left half
        // turned.
        flipSet.end()
        updateText("")
    }

    /**
     * Shows the instruction for the document's current side. Turning to the second side first plays
     * the card flip, and the returned delay, the flip's length, lets it finish before recognition
     * resumes.
     */
    fun onDocumentChanged(document: Document, flow: CameraFlow): Long {
        this.document = document
        // The first side shows passport or front-side text without a flip, so the returned delay
        // is zero.
        if (flow == CameraFlow.FIRST) {
            setTextFromResource(if (document == Document.PASSPORT) R.string.mb_instructions_scan_passport else R.string.mb_instructions_scan_front_side)
            return 0L
        }
        flipSet.setTarget(cardView)
        flipSet.start()
        setTextFromResource(R.string.mb_instructions_scan_back_side)
        return flipSet.totalDuration
    }

    fun setTextFromResource(textRes: Int): Boolean {
        val text = context.getString(textRes)
        return updateText(text)
    }

    fun getCurrentText(): CharSequence {
        val textView = switcher.currentView as TextView
        return textView.text
    }

    fun updateText(text: CharSequence): Boolean {
        // Identical text returns false and leaves restoreTask pending, so repeating the same
        // update does not restart the switch animation.
        if (getCurrentText() != text) {
            switcher.setText(text)
            switcher.removeCallbacks(restoreTask)
            return true
        }
        return false
    }

    fun applyTextColor(colorRes: Int) {
        // Colors every child of the switcher, both the shown and the hidden TextView, so the color
        // survives the next switch.
        for (child in switcher) {
            (child as TextView).setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }


    fun animateTilt(newState: Int) {
        val animators = mutableListOf<Animator>()

        if(currentTiltState == 1) {
            //We are in blank state we want to remove any rotation
            val scale = context.resources.displayMetrics.density
            // Camera distance is twice the width in pixels times the density; for example, 300 px
            // wide at density 2 gives 1200.
            cardView.cameraDistance = 2 * cardView.width * scale
            cardView.rotationY = 0f
            iconView.setImageResource(R.drawable.ic_tilt_default)
            iconView.rotation = PassportService.getTiltRotation(newState)
            val alphaAnimation = ObjectAnimator.ofFloat(cardView, "alpha", 0f, 1f)
            alphaAnimation.duration = 500L
            animators.add(alphaAnimation)
        }
        else {
            iconView.setImageResource(R.drawable.ic_tilt_arrow)

            // First tilts back from the previous state's angle to 0 on that state's axis, before
            // the new tilt plays.
            val prop = if (PassportService.isAxisX(currentTiltState)) "rotationX" else "rotationY"
            with(ObjectAnimator.ofFloat(cardView, prop, PassportService.getTiltAngle(currentTiltState),  0f)) {
                duration = 600L
                animators.add(this)
            }

            // The icon rotation runs outside the set and waits 600 ms, the length of the
            // tilt-back.
            with(iconView.animate()) {
                rotation(PassportService.getTiltRotation(newState))
                startDelay = 600L
                duration = 600L
                start()
                currentAnimator = this
            }
        }



        // The new tilt always plays last, from 0 to the new state's angle on the new state's axis.
        val tiltProp = if (PassportService.isAxisX(newState)) "rotationX" else "rotationY"
        with(ObjectAnimator.ofFloat(cardView, tiltProp, 0f,  PassportService.getTiltAngle(newState))) {
            duration = 600L
            animators.add(this)
        }

        val tiltSet = AnimatorSet()
        tiltSet.interpolator = AccelerateDecelerateInterpolator()
        tiltSet.playSequentially(animators)
        tiltSet.start()
        tiltAnimation = tiltSet
        PassportService.getTiltTextRes(newState).let {
            // A text resource of 0 means the state has no text, so the current instruction stays.
            if (it != 0) {
                setTextFromResource(it)
            }
        }
        // Stored last, so the next call tilts back from this state.
        currentTiltState = newState

    }


}
