/*
 * Shows the glare instruction on the flip animator and posts the animator's reset runnable to run
 * two seconds later.
 */
package app.scan.ui

import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.scanning.ScanningActivity
import common.TextRunnable

/** Shows the glare instruction and (re)schedules the animator's reset runnable after two seconds. */
class GlareInstructionsCoroutine(private val activity: ScanningActivity) {
    fun invokeSuspend() {
        val animator = activity.flipAnimator
        val previousText = animator.currentText()
        val glareText = animator.context.getString(R.string.mb_instructions_glare)
        // True builds a fresh reset runnable holding the earlier text; false removes the pending
        // one so the post below restarts its delay.
        if (animator.updateText(glareText)) {
            animator.resetRunnable = TextRunnable(animator, previousText, 15)
        } else {
            val runnable = animator.resetRunnable
            if (runnable != null) {
                animator.textView.handler.removeCallbacks(runnable)
            }
        }
        animator.textView.postDelayed(animator.resetRunnable, 2000L)
    }
}
