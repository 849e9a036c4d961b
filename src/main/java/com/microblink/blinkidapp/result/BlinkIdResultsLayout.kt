package com.microblink.blinkidapp.result

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.EventSource
import results.ResultDisplayData
import ui.hide
import ui.show

/**
 * The results sheet of the scan screen. [B8] fills it: the rows of ui/results/ResultsAdapter, title,
 * images, warnings, the save, share and NFC actions and CLASS_INIT for the tree's listeners. For now it
 * opens over the dim overlay as plain text (title, subtitle, the under-age warning, each field), and
 * closing it restarts the scan.
 */
class BlinkIdResultsLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener {
        fun onFieldLongClicked(value: String)
        fun onDismissDetails(layout: BlinkIdResultsLayout)
        fun onRestartPressed()
        fun onDismissLowFidelity()
        fun onSharePressed(shareOptionsMenu: MenuItem, resultEntries: ResultDisplayData, eventSource: EventSource)
    }

    private lateinit var dimOverlay: View
    private lateinit var listener: Listener
    private var onSaveClicked: () -> Boolean = { false }
    var isExpanded = false
        private set

    fun setup(dimOverlay: View, listener: Listener) {
        this.dimOverlay = dimOverlay
        this.listener = listener
    }

    fun setOnSaveClicked(onSave: () -> Boolean) {
        onSaveClicked = onSave
    }

    fun show(data: ResultDisplayData, source: EventSource, isUnderAge: Boolean, count: Int) {
        isExpanded = true
        removeAllViews()
        addView(TextView(context).apply {
            text = buildString {
                appendLine(data.title)
                appendLine(data.subtitle)
                if (isUnderAge) appendLine(context.getString(R.string.results_under_age))
                data.resultEntries.forEach { appendLine("${it.key}: ${it.value}") }
            }
        })
        dimOverlay.show()
        (this as View).show()
    }

    fun dismiss() {
        isExpanded = false
        dimOverlay.hide()
        (this as View).hide()
        listener.onRestartPressed()
    }
}
