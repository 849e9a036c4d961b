package app.selsania

import android.content.DialogInterface

/** Confirming the end dialog ends the verification: the flow returns to its first side and reports it finished. */
internal class EndAlertClickListener(private val controller: DocVerificationController) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The step is reset before the listener runs, so the listener sees the flow already back
        // at DEFAULT.
        controller.currentStep = DocVerificationStep.DEFAULT
        controller.completionListener()
    }
}
