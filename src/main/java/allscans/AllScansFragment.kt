/*
 * Shows every stored scan in a RecyclerView fed by the scans flow of AllScansViewModel, and passes
 * item, menu and favourite clicks on to the host activity. The host must implement both
 * ScanActionsListener and ScanAdapterListener; they are taken in onAttach and cleared in onDetach.
 * onViewCreated builds the adapter with this fragment as its ScanItemListener, adds the
 * decorations and touch listener, then collects scans while the view is started. Each emission
 * loads fallback images, hides the list when empty, and otherwise replaces the adapter contents,
 * keeping the scroll position unless a scroll to top is pending.
 */
package allscans

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.ScanRecord
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.general.eventlogging.EventSource
import databinding.FragmentAllScansBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.hide
import ui.listeners.ScanActionsListener
import ui.listeners.ScanAdapterListener
import ui.listeners.ScanItemDecoration
import ui.listeners.ScanItemTouchListener
import ui.show
import scans.AllScansViewModel

class AllScansFragment : Fragment(), ScanItemListener {
    /**
     * Sent with menu and favourite clicks, while item clicks send itemType instead.
     */
    private val eventSource = EventSource.STANDARD_SCAN_LIST
    private val itemType = Event.SsItemClicked.ItemType.ALL_SCANS

    private val viewModel by viewModel<AllScansViewModel>()

    private var listener: ScanActionsListener? = null
    private var itemListener: ScanAdapterListener? = null
    /**
     * When true, the next non-empty emission jumps to position 0 instead of restoring the saved
     * scroll state, then resets the flag so this happens once.
     */
    private var scrollToTopPending = false

    private lateinit var binding: FragmentAllScansBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAllScansBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both listeners come from the host activity in onAttach and stay until onDetach, so a view
        // recreated without a new attach sets up its adapter and collector again.
        if (listener == null || itemListener == null) return
        val adapter = ScanListAdapter(this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be resolved.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_result)!!)
            })
            addItemDecoration(ScanItemDecoration(itemListener!!))
            this.adapter = adapter
            addOnItemTouchListener(ScanItemTouchListener(
                listener = itemListener!!
            ))
        }
        // Collection runs only while the view is at least STARTED, pauses otherwise, and ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.scans.collect {
                // Runs on every emission for every scan, before the adapter sees the list.
                it.forEach { scan -> scan.loadFallbackImages() }
                val recyclerView = binding.recyclerView
                if (it.isEmpty()) {
                    recyclerView.hide()
                } else {
                    recyclerView.show()
                    if (scrollToTopPending) {
                        recyclerView.scrollToPosition(0)
                        adapter.setScans(it)
                        scrollToTopPending = false
                    } else {
                        // Keep the current scroll position across list updates
                        val state = recyclerView.layoutManager?.onSaveInstanceState()
                        // The layout manager state is saved before setScans and restored after it,
                        // so replacing the data does not reset the scroll.
                        adapter.setScans(it)
                        recyclerView.layoutManager?.onRestoreInstanceState(state)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the host activity does not implement the
        // interface.
        listener = requireActivity() as ScanActionsListener
        itemListener = requireActivity() as ScanAdapterListener
    }

    /**
     * Once onDetach has cleared listener, the safe call makes the click a no-op.
     */
    override fun onItemClick(scan: ScanRecord) = listener?.onScanClicked(scan, itemType) ?: Unit
    override fun onDetach() {
        // Dropping the activity references here lets the click callbacks below do nothing,
        // returning Unit, once the fragment is detached.
        listener = null
        itemListener = null
        super.onDetach()
    }

    override fun onMenuItemClick(menuItem: MenuItem, scan: ScanRecord) =
        listener?.onScanMenuItemClicked(menuItem, scan, eventSource) ?: Unit

    override fun onFavouriteClick(scan: ScanRecord) =
        listener?.onFavouriteClick(scan, eventSource) ?: Unit
}
