package app.ui

/** Receives the text of a dialog's input field when its positive button is pressed. */
fun interface TextInputCallback {
    /**
     * As a fun interface, it can be given as a Kotlin lambda.
     */
    fun onPositiveButtonClick(text: String)
}
