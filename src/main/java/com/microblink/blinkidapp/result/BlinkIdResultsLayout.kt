package com.microblink.blinkidapp.result

import ui.listeners.MultiActionClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppStoreConfig
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.EventSource
import holders.ResultViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import results.ResultDisplayData
import ui.hide
import ui.listeners.ResultsClickListener
import ui.results.ResultsAdapter
import ui.setVisible
import ui.show
import ui.showActionTitles
import util.DateHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * The results sheet of the scan screen, over the dim overlay: title and document, the warnings, the
 * fields and images (ResultsAdapter), share, save and the NFC offer. Closing it (its close button or
 * the overlay) goes to the listener, which asks before the results are discarded.
 */
class BlinkIdResultsLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    interface Listener {
        fun onFieldLongClicked(value: String)
        fun onDismissDetails(layout: BlinkIdResultsLayout)
        fun onRestartPressed()
        fun onDismissLowFidelity()
        fun onSharePressed(shareOptionsMenu: MenuItem, resultEntries: ResultDisplayData, eventSource: EventSource)
    }

    private val appStoreConfig: AppStoreConfig by inject()
    private val toolbar: Toolbar
    private val sidesWarning: View
    private val underAgeWarning: View
    private val resultsList: RecyclerView
    private val saveButton: View

    /** The NFC offer's button; NfcHelper shows it for a passport whose chip can be read. */
    val nfcButton: View

    /**
     * setup() fills dimOverlay and listener and must run before show() or dismiss(); otherwise the
     * lateinit read throws.
     */
    private lateinit var dimOverlay: View
    private lateinit var listener: Listener
    /**
     * Until setOnSaveClicked is called, saving returns false and the sheet stays open.
     */
    private var onSaveClicked: () -> Boolean = { false }

    /** Whether a click on the sheet may collapse it to its title; true while results are shown. */
    @JvmField
    val collapseEnabled = AtomicReference(false)

    /**
     * Tracks whether results are open: show() sets it and dismiss() clears it, while collapse()
     * leaves it true.
     */
    var isExpanded = false
        private set

    init {
        inflate(context, R.layout.layout_results_sheet, this)
        toolbar = ViewCompat.requireViewById<Toolbar>(this, R.id.resultsToolbar)
        sidesWarning = ViewCompat.requireViewById<View>(this, R.id.tvSidesNotMatching)
        underAgeWarning = ViewCompat.requireViewById<View>(this, R.id.tvUnderAge)
        resultsList = ViewCompat.requireViewById<RecyclerView>(this, R.id.rvResults)
        saveButton = ViewCompat.requireViewById<View>(this, R.id.btnResultsSave)
        nfcButton = ViewCompat.requireViewById<View>(this, R.id.btnResultsNfc)
        toolbar.setNavigationIcon(R.drawable.ic_close_scanning)
        toolbar.inflateMenu(R.menu.menu_results_share)
        toolbar.showActionTitles()
        resultsList.layoutManager = LinearLayoutManager(context)
        // The callback answers whether scanning goes on (batch mode): then the results close.
        saveButton.setOnClickListener { if (onSaveClicked()) dismiss() }
        setOnClickListener(MultiActionClickListener(this, 4))
    }

    /**
     * The close button and the dim overlay share one listener, so both close the sheet the same
     * way.
     */
    fun setup(dimOverlay: View, listener: Listener) {
        this.dimOverlay = dimOverlay
        this.listener = listener
        val dismissClick = ResultsClickListener(listener, this, 1)
        toolbar.setNavigationOnClickListener(dismissClick)
        dimOverlay.setOnClickListener(dismissClick)
    }

    fun setOnSaveClicked(onSave: () -> Boolean) {
        onSaveClicked = onSave
    }

    /**
     * Shows [data] from [source]. A fresh scan (not [ResultDisplayData.isSaved]) can be saved, and ends
     * with the rate-app row once pref_key_scans_left_to_show_rate_app has counted down to zero and the
     * app store takes ratings. [count] is the number of results shown, one per scan.
     */
    fun show(data: ResultDisplayData, source: EventSource, isUnderAge: Boolean, count: Int) {
        toolbar.title = data.title
        toolbar.subtitle = data.subtitle
        // Rebound on every show, so sharing sends this call's data and source and never an earlier
        // scan's.
        toolbar.setOnMenuItemClickListener {
            listener.onSharePressed(it, data, source)
            true
        }
        sidesWarning.setVisible(!data.sidesMatch)
        underAgeWarning.setVisible(isUnderAge)
        saveButton.setVisible(!data.isSaved)
        // A missing key reads as 3, the same count that "later" in RateHolder stores; the row
        // needs zero or below.
        val scansLeft = context.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
            .getInt("pref_key_scans_left_to_show_rate_app", 3)
        val showRateApp = !data.isSaved && appStoreConfig.isRateEnabled && scansLeft <= 0
        val copyListener = object : ResultViewHolder.CopyListener {
            override fun onValueCopied(value: String) = listener.onFieldLongClicked(value)
        }
        resultsList.adapter = ResultsAdapter(context, data, isUnderAge, copyListener, showRateApp,
            DateHelper.expiryStyle(data.dateOfExpiry, true))
        // Both flags are set before the sheet appears; dismiss() clears both again.
        isExpanded = true
        collapseEnabled.set(true)
        dimOverlay.show()
        show()
        // BottomSheetBehavior.from throws unless this view is a CoordinatorLayout child with a
        // bottom sheet behavior.
        BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Down to the title; the results stay open. */
    fun collapse() {
        BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Closes the results, and the listener goes back to scanning. */
    fun dismiss() {
        // Flags and views are cleared before the listener restarts scanning, so anything it checks
        // already sees the results closed.
        isExpanded = false
        collapseEnabled.set(false)
        dimOverlay.hide()
        hide()
        listener.onRestartPressed()
    }
}
