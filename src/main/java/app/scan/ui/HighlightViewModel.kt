/*
 * ViewModel that holds a mutable list of ints, which survives configuration changes.
 */
package app.scan.ui

import androidx.lifecycle.ViewModel

class HighlightViewModel: ViewModel() {
    val scanHistory = mutableListOf<Int>()
}
