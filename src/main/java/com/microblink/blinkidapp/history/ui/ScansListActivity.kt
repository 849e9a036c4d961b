/*
 * Runs the main screen: it shows either the all-scans list or the favourites list in
 * listContainer, and it opens the start-scan options, the drawer screens and the scanning screen.
 * The filter switch and an expiry-notification start both go through showList, which swaps the
 * list fragment. A flow of scans from the view model keeps the empty view and the shared
 * areScansEmpty flag up to date; the start-scan click listeners read that flag. Item actions from
 * the lists come back through the listener interfaces and end in repository updates or deletes,
 * each run in lifecycleScope, and each action is logged to eventLogger first.
 */
package com.microblink.blinkidapp.history.ui

import app.ui.ClickHandler
import allscans.AllScansFragment
import allscans.ScanActionClickListener
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker
import app.favourites.FavouritesFragment
import app.scan.ScanRecord
import app.scan.ui.ScanResults
import app.ui.TextInputCallback
import com.microblink.AboutActivity
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.databinding.ActivityScansListBinding
import com.microblink.blinkidapp.general.eventlogging.BlinkIdScreen
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.general.eventlogging.EventSource
import com.microblink.blinkidapp.settings.SettingsActivity
import com.microblink.contact.ContactActivity
import com.microblink.eventlogging.Event.ContactSales
import dialogs.createAlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import repository.CardRepository
import results.formatValue
import results.stringResId
import scans.AllScansViewModel
import ui.listeners.FilterSwitch
import ui.listeners.ResultsClickListener
import ui.listeners.ScanActionsListener
import ui.listeners.ScanAdapterListener
import ui.listeners.ScanClickListener
import ui.listeners.ScanStartClickListener
import ui.setVisible

/**
 * The main screen: the saved scans, all or only the favourites, with their actions, the
 * start-scan controls and the drawer.
 */
class ScansListActivity : AppCompatActivity(), ScanActionsListener, ScanAdapterListener {

    lateinit var binding: ActivityScansListBinding

    val eventLogger: EventTracker by inject()

    private val repository: CardRepository by inject()

    private val viewModel by viewModel<AllScansViewModel>()

    /**
     * A mutable holder shared by reference with the three start-scan listeners, so they see each
     * later value set by the scans collector. It reads false until the flow first emits.
     */
    private val areScansEmpty = Ref.BooleanRef()

    /**
     * Receives the new checked state: true logs the favourites tab and shows the favourites, false
     * logs all scans and shows every scan.
     */
    private val filter = FilterSwitch {
        eventLogger.logEvent(Event.SsTabChanged(if (it) Event.SsTabChanged.Tab.FAVOURITES else Event.SsTabChanged.Tab.ALL_SCANS))
        showList(it)
    }

    private lateinit var drawerToggle: ActionBarDrawerToggle

    fun filterSwitch(): FilterSwitch = filter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScansListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toggle must be registered as a drawer listener before syncState, so its indicator
        // follows the drawer's opening and closing. The home button enabled next is the item that
        // onOptionsItemSelected forwards to it.
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.nav_open, R.string.nav_close)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerToggle.syncState()
        binding.navigationView.setNavigationItemSelectedListener(::onNavigationItemSelected)

        binding.filterToggle.setOnClickListener(ClickHandler(this, 1))
        binding.btnScan.setOnClickListener { setScanOptionsVisible(!binding.scanOptions.isVisible) }
        binding.btnScanId.setOnClickListener(ResultsClickListener(this, areScansEmpty, 0))
        binding.btnScanPassport.setOnClickListener(ScanClickListener(this, areScansEmpty, 0))
        binding.btnScanAnyCard.setOnClickListener(ScanStartClickListener(this, areScansEmpty))

        // An expiry reminder is about a favourite, so its tap opens the favourites.
        val fromNotification = intent.getBooleanExtra(EXTRA_IS_FROM_NOTIFICATION, false)
        if (fromNotification) eventLogger.logEvent(Event.ExpiryNotificationClicked())
        // Both the filter and the switch start in the same state. A plain launch shows all scans;
        // a notification tap shows the favourites.
        filter.checked = fromNotification
        // This also runs when the activity is recreated, so any restored list fragment is replaced
        // by a new one.
        showList(fromNotification)

        // Collection runs only while the activity is at least started and is suspended otherwise.
        // An empty list sets the flag and shows the empty view; a non-empty one clears both.
        lifecycleScope.launchWhenStarted {
            viewModel.scans.collect {
                areScansEmpty.element = it.isEmpty()
                binding.emptyView.setVisible(it.isEmpty())
            }
        }
        eventLogger.logScreen(this, BlinkIdScreen.ScansList)
    }

    /**
     * A tap on the home button opens or closes the drawer and is consumed here. Any other item
     * falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    private fun showList(favourites: Boolean) {
        binding.filterToggle.isChecked = favourites
        // replace swaps in a new fragment instance on every call, even when the same list is
        // already showing.
        supportFragmentManager.commit {
            replace(R.id.listContainer, if (favourites) FavouritesFragment() else AllScansFragment())
        }
    }

    // The drawer stays shut while the start-scan options are open.
    private fun setScanOptionsVisible(visible: Boolean) {
        binding.scanOptions.setVisible(visible)
        if (visible) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            // When the options are hidden, unlocking is left to a ScansListDrawerUnlocker built
            // for this activity and invoked at once.
            ScansListDrawerUnlocker(this)()
        }
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The when yields the screen to open. An unknown item returns false straight away, so the
        // drawer stays open and nothing starts.
        val screen = when (item.itemId) {
            R.id.actionSettings -> {
                eventLogger.logEvent(Event.SettingsClicked())
                Intent(this, SettingsActivity::class.java)
            }
            R.id.actionAbout -> {
                eventLogger.logEvent(Event.AboutClicked())
                Intent(this, AboutActivity::class.java).putExtra("EXTRAS_SHOULD_SHOW_CTA", true)
            }
            R.id.actionContact -> {
                eventLogger.logEvent(ContactSales())
                Intent(this, ContactActivity::class.java).putExtra("EXTRA_SHOULD_BLACKLIST_EMAILS", true)
            }
            else -> return false
        }
        // The drawer is closed before the next screen starts, so it is already shut when the user
        // comes back.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        startActivity(screen)
        return true
    }

    /**
     * The options are hidden first, which also releases the drawer lock. The scanning activity is
     * named by a string, so the compiler does not check that the class exists.
     */
    fun startScanning(document: ScanResults) {
        setScanOptionsVisible(false)
        startActivity(Intent().setClassName(this, SCANNING_ACTIVITY).putExtra(EXTRA_DOCUMENT, document))
    }

    override fun onScanClicked(scan: ScanRecord, itemType: Event.SsItemClicked.ItemType) {
        eventLogger.logEvent(Event.SsItemClicked(itemType))
        // A saved scan opens the scanning screen with its stored document and its id. A new scan
        // from startScanning sends the document only.
        startActivity(
            Intent().setClassName(this, SCANNING_ACTIVITY)
                .putExtra(EXTRA_DOCUMENT, scan.selectedDocument)
                .putExtra(EXTRA_SCAN_ID, scan.id)
        )
    }

    // A favourite's card and its open button: the favourites list's item click.
    override fun onOpenClick(scan: ScanRecord, itemType: Event.SsItemClicked.ItemType) = onScanClicked(scan, itemType)

    override fun onScanMenuItemClicked(menuItem: MenuItem, scan: ScanRecord, source: EventSource) =
        onMenuItemClick(menuItem, scan, source)

    override fun onMenuItemSelect(item: MenuItem, scan: ScanRecord, source: EventSource) =
        onMenuItemClick(item, scan, source)

    /**
     * Any item id other than the four listed is ignored without logging.
     */
    override fun onMenuItemClick(item: MenuItem, scan: ScanRecord, source: EventSource) {
        when (item.itemId) {
            R.id.actionRename -> onRenameClick(scan, source)
            R.id.actionShare -> share(scan, source)
            R.id.actionFavourite -> onFavouriteClick(scan, source)
            R.id.actionDelete -> {
                eventLogger.logEvent(Event.SsDelete(source))
                // The delete runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before it completes.
                lifecycleScope.launch { repository.deleteScan(scan) }
            }
        }
    }

    override fun onFavouriteClick(scan: ScanRecord, source: EventSource) {
        // The event is chosen from the state before the toggle. A favourite logs SsUnfavorite and
        // is saved with isFavourite false; a non-favourite logs SsFavorite and is saved as true.
        eventLogger.logEvent(if (scan.isFavourite) Event.SsUnfavorite(source) else Event.SsFavorite(source))
        lifecycleScope.launch { repository.updateScan(scan.copy(isFavourite = !scan.isFavourite)) }
    }

    override fun onRenameClick(scan: ScanRecord, source: EventSource) {
        eventLogger.logEvent(Event.SsRenameClicked(source))
        val editText = EditText(this).apply { setText(scan.title) }
        val dialog = createAlertDialog(this) {
            setTitle(R.string.rename_title)
            setView(editText)
            // The buttons start with null handlers and get their real listeners after show(),
            // because getButton returns them only once the dialog is shown. A listener set
            // directly on a button also replaces the dialog's automatic dismiss.
            setPositiveButton(R.string.rename_ok, null)
            setNegativeButton(R.string.rename_cancel, null)
        }.show()
        val onRename = TextInputCallback { title ->
            eventLogger.logEvent(Event.SsRenameComplete(source))
            // The new title is saved on a copy of the scan; every other field stays as it was.
            lifecycleScope.launch { repository.updateScan(scan.copy(title = title)) }
        }
        val onCancel = { eventLogger.logEvent(Event.SsRenameCanceled(source)) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ScanActionClickListener(onRename, editText, dialog, 2))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ScanClickListener(onCancel, dialog, 1))
    }

    private fun share(scan: ScanRecord, source: EventSource) {
        eventLogger.logEvent(Event.ShareResult(source))
        // The shared text is one line per item, joined with newlines: the display title, the
        // document description, then one "label: value" line per formatted result. A scan with two
        // results gives four lines.
        val text = (listOf(scan.displayTitle(this), scan.getDocumentDescription(this, true)) +
                scan.formattedResults.map { "${getString(it.key.stringResId)}: ${it.formatValue()}" }).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A null title leaves the chooser's heading to the system default.
        startActivity(Intent.createChooser(send, null))
    }

    override fun onAddClick(source: EventSource) = setScanOptionsVisible(true)

    override fun onListTouched() = setScanOptionsVisible(false)

    /**
     * The list's bottom inset equals the height of the scan controls, which is 0 until they have
     * been laid out.
     */
    override fun listBottomInset(): Int = binding.scanControls.height

    companion object {
        /** Set by NotificationBroadcastReceiver on the intent of an expiry notification's tap. */
        const val EXTRA_IS_FROM_NOTIFICATION = "EXTRA_IS_FROM_NOTIFICATION"

        /**
         * Referenced by name only; both startScanning and onScanClicked build explicit intents
         * from it.
         */
        private const val SCANNING_ACTIVITY = "com.microblink.blinkidapp.scanning.ScanningActivity"

        // The extras ScanningActivity reads: the document to scan and, for a saved scan, its id.
        private const val EXTRA_DOCUMENT = "KEY_DOCUMENT"
        private const val EXTRA_SCAN_ID = "KEY_SCAN_ID"
    }
}
