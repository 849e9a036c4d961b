package text

import android.widget.TextView

/** Shows the onboarding step label ("Step 1/3") in this view. */
fun TextView.setStepText(stepText: String) {
    // The label arrives already formatted; nothing here builds the step count.
    text = stepText
}
