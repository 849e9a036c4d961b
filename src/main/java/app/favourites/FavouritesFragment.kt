/*
 * Shows the user's favourite scans in a list and hands every item action on to the host activity.
 * The host activity is cast to both listener interfaces when the fragment attaches, and both
 * references are cleared on detach. While they are null, each click callback does nothing. Once
 * the view exists, the fragment collects the view model's favourite scans. It diffs each new list
 * against the adapter's copy, then replaces that copy.
 */
package app.favourites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.ScanRecord
import com.microblink.blinkidapp.databinding.FragmentFavouritesBinding
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.general.eventlogging.EventSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import scans.AllScansViewModel
import ui.hide
import ui.listeners.ScanActionsListener
import ui.listeners.ScanAdapterListener
import ui.listeners.ScanDiffCallback
import ui.listeners.ScanItemDecoration
import ui.show

class FavouritesFragment : Fragment(),FavouriteActions {

    private lateinit var binding: FragmentFavouritesBinding
    private var listener: ScanActionsListener? = null
    private var scanListener: ScanAdapterListener? =null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is set only here, so onViewCreated and the collector must not
        // run before this.
        binding = FragmentFavouritesBinding.inflate(inflater)
        return binding.root
    }
    private val viewModel: AllScansViewModel by viewModel()
    /**
     * Sent with open clicks only.
     */
    private val itemType = Event.SsItemClicked.ItemType.FAVOURITE
    /**
     * Sent with add, menu and rename clicks.
     */
    private val source = EventSource.FAVORITE_SCAN_LIST

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both listeners come from the host activity in onAttach and stay until onDetach; without
        // them no list is set up.
        val adapterListener = listener?:return
        val scanAdapterListener = scanListener?:return

        // The adapter gets this fragment as its FavouriteActions, so item clicks come back through
        // the overrides below.
        val adapter = FavouriteAdapter(this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addItemDecoration(ScanItemDecoration(scanAdapterListener))
        }
        // Collects only while the view is at least started, and ends with the view, so binding is
        // used while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.favouriteScans.collect { scanList ->
                scanList.forEach { scan -> scan.loadFallbackImages() }
                if (scanList.isEmpty()) {
                    // An empty list hides the RecyclerView rather than showing an empty one.
                    binding.recyclerView.hide()
                } else {
                    binding.recyclerView.show()
                    // The diff compares the adapter's current list with the new one, so it must be
                    // computed before adapter.scans is replaced below.
                    val diffResult =
                        DiffUtil.calculateDiff(ScanDiffCallback(adapter.scans, scanList))
                    // This sends the inserts, removes and moves to the adapter; for example, one
                    // scan added gives one insert notification instead of a full refresh.
                    diffResult.dispatchUpdatesTo(adapter)
                    adapter.scans.clear()
                    adapter.scans.addAll(scanList)
                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both interfaces; otherwise the cast throws
        // ClassCastException on attach.
        listener = requireActivity() as ScanActionsListener
        scanListener = requireActivity() as ScanAdapterListener
    }

    override fun onAddClick() {
        listener?.onAddClick(source)
    }


    override fun onOpenClick(scan: ScanRecord) {
        listener?.onOpenClick(scan, itemType)
    }

    /**
     * Listeners are dropped with the host, so clicks after this reach nothing.
     */
    override fun onDetach() {
        listener = null
        scanListener = null
        super.onDetach()
    }

    override fun onMenuItemClick(item: MenuItem, scan: ScanRecord) {
        listener?.onMenuItemClick(item, scan, source)
    }

    override fun onRenameClick(scan: ScanRecord) {
        listener?.onRenameClick(scan, source)
    }

    override fun onMenuItemSelect(item: MenuItem, scan: ScanRecord) {
        listener?.onMenuItemSelect(item, scan, source)
    }

}
