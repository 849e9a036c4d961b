/*
 * Gives typed access to the scan screen's views, from the camera view and overlay to the results
 * sheet, plus bindings for the three included layouts, each found by id once when bound. Each
 * lookup uses requireViewById, so a missing id throws at bind time rather than later.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.result.BlinkIdResultsLayout
import com.microblink.blinkidapp.scanning.BlinkidCameraOverlay
import com.microblink.view.recognition.RecognizerRunnerView

class ActivityScanningBinding(val root: CoordinatorLayout) {
    /**
     * Another name for root.
     */
    val rootActivityScan = root
    val contentScan: FrameLayout = ViewCompat.requireViewById(root, R.id.contentScan)
    val recognizerView: RecognizerRunnerView = ViewCompat.requireViewById(root, R.id.recognizerView)
    val scanFrameLayout: BlinkidCameraOverlay = ViewCompat.requireViewById(root, R.id.scanFrameLayout)
    val toolbarActivityScan: Toolbar = ViewCompat.requireViewById(root, R.id.toolbarActivityScan)
    val dimOverlay: View = ViewCompat.requireViewById(root, R.id.dimOverlay)
    val resultsBottomSheet: BlinkIdResultsLayout = ViewCompat.requireViewById(root, R.id.resultsBottomSheet)
    /**
     * Included layouts get their own bindings, built from the view found under each include's id.
     */
    val contentFrontCamera = ContentFrontCameraBinding.bind(ViewCompat.requireViewById<View>(root, R.id.contentFrontCamera))
    val warningFaceImagesCollection =
        WarningFaceImagesCollectionBinding.bind(ViewCompat.requireViewById<View>(root, R.id.warningFaceImagesCollection))
    val layoutSplashOverlay = LayoutSplashOverlayBinding.bind(ViewCompat.requireViewById<View>(root, R.id.splashOverlay))

    companion object {
        // Defaults inflate without a parent and without attaching.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_scanning, parent, attach))

        // The layout's root must be a CoordinatorLayout, or the cast throws.
        fun bind(view: View) = ActivityScanningBinding(view as CoordinatorLayout)
    }
}
