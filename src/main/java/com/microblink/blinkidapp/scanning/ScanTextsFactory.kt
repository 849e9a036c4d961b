/*
 * Returns a new ScanTexts built with its default constructor on every call.
 */
package com.microblink.blinkidapp.scanning

import texts.ScanTexts

object ScanTextsFactory : () -> ScanTexts {

    override fun invoke() = ScanTexts()
}
