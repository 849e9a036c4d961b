/*
 * Extends the Material text input layout so that a NullPointerException thrown while the parent
 * builds its autofill structure is swallowed, leaving whatever the parent wrote before failing.
 */
package com.microblink.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStructure
import com.google.android.material.textfield.TextInputLayout

class DaliTextInputLayout(context: Context, attrs: AttributeSet) :
    TextInputLayout(context, attrs) {

    override fun dispatchProvideAutofillStructure(structure: ViewStructure, flags: Int) {
        try {
            super.dispatchProvideAutofillStructure(structure, flags)
        } catch (e: NullPointerException) {
            // A null pointer failure while building the autofill structure is ignored
        }
    }

}
