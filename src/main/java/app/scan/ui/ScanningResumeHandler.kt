/*
 * Reacts to the scanning screen's pause, resume and camera-permission result, passing
 * ScanErrorHandler a lambda that finishes the activity. On resume it signals the UI is ready,
 * forces the torch or shows the torch menu item while the camera runs, and fades out a visible
 * splash. It also sets a central metering area and may pause scanning for a one-time highlight of
 * the batch-scanning menu item. Scanning resumes at the end only when the handy UI state is 1 and
 * no highlight is showing. Without camera permission, a white centered notice is built once at
 * construction.
 */
package app.scan.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.onboarding.VisibilityListener
import app.scanning.errors.ScanErrorHandler
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.liveness.HandyUiManager
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.microblink.view.BaseCameraView
import scanflow.CameraEventsHandler
import ui.HideOnAnimationEndListener
import ui.hide

class ScanningResumeHandler(
    private val activity: ScanningActivity
) : ScanErrorHandler(activity, { activity.finish() }) {

    // Checked on each call, so the result follows the current grant.
    fun hasPermission() =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Shown over the camera while it may not be used; null when it may. */
    val permissionView: View? = if (hasPermission()) null else TextView(activity).apply {
        setText(R.string.mb_camera_not_allowed)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    /** Once the camera is allowed its notice goes; the camera view starts on the following resume. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result counts; an empty array gives null and leaves the notice in
        // place.
        if (requestCode == CameraEventsHandler.CAMERA_PERMISSION_REQUEST &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            permissionView?.hide()
        }
    }

    override fun onPause() {
        // Pausing only resets the scan frame layout.
        activity.scanFrameLayout.resetToDefaults()
    }

    override fun onResume() {

        activity.onUiReady()

        // Torch work is done only once the camera view has reached RESUMED.
        val isActive = activity.recognizerView.cameraViewState == BaseCameraView.CameraViewState.RESUMED
        if (isActive) {
            val handyUi: HandyUiManager = activity.handyUiManager
            // States 2 and 3 enter this branch even without torch support, and then the inner
            // check decides. For example, in state 2 without a torch nothing is set and the menu
            // item is left as it was.
            if ((handyUi.isTorchSupported && handyUi.isActive) || handyUi.state == 2 || handyUi.state == 3) {
                handyUi.run {
                    // Torch is only forced when the camera has one and the handy UI is active
                    if (this.isTorchSupported && this.isActive) {
                        torch.setTorch(true, recognizerView)
                    }
                }
            } else {
                // Reached only when the torch cannot be forced and the state is neither 2 nor 3.
                activity.torchController.torchMenuItem?.isVisible = true
            }
        }
        activity.splashOverlay.run {
            // A hidden splash is left alone; a visible one fades from full to no opacity over 500
            // ms.
            if (visibility == View.VISIBLE) {
                val fadeAnimation = AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    // this@run is the overlay, not the animation, because apply's receiver shadows
                    // this.
                    setAnimationListener(HideOnAnimationEndListener(this@run))
                }
                startAnimation(fadeAnimation)
            }
        }
        // Metering is set only when the lifecycle is already RESUMED.
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            activity.recognizerView.run {
                // The single rectangle spans 0.33 to 0.66 on both axes, a centered square region.
                setMeteringAreas(arrayOf(RectF(0.33f, 0.33f, 0.66f, 0.66f)), true)
            }
        }
        // The flag must already hold a value here, because the non-null assertion throws on null.
        if (!activity.batchHighlightShown.value!!) {
            // Defaults to true, so the highlight shows when the preference was never written.
            val shouldHighlight = activity.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
                    .getBoolean("pref_key_should_highlight_batch_scanning", true)
            if (shouldHighlight) {
                // Scanning stays paused while the highlight is up; the final check below won't
                // resume it because the flag is set next.
                activity.pauseScanning()
                // With the flag true, later resumes skip this block and the final resume check.
                activity.batchHighlightShown.value = true
                val toolbar: Toolbar = activity.toolbar
                val toggleBatchScanning: () -> Unit = ScanningStopAction(activity)
                val endHighlight: () -> Unit = BatchHighlightResetAction(activity)
                val title = activity.getString(R.string.feature_highlight_batch_scanning_title)
                val description = activity.getString(R.string.feature_highlight_batch_scanning_description)
                val target = TapTarget.forToolbarMenuItem(toolbar, R.id.action_batch_scanning, title, description)
                    .titleTextDimen(R.dimen.menu_item_highlight_title)
                        .descriptionTextDimen(R.dimen.menu_item_highlight_description)
                    .dimColor(android.R.color.black)
                    .outerCircleColor(R.color.accent)
                    .outerCircleAlpha(0.96f)
                    .targetRadius(26)
                    .cancelable(true)
                    .drawShadow(true)
                // ScanningStopAction and BatchHighlightResetAction are handed to
                // VisibilityListener, which decides when each runs.
                TapTargetView.showFor(activity, target, VisibilityListener(toggleBatchScanning, endHighlight))
            }
        }
        // Also asserts non-null. For example, state 1 with the flag already true from an earlier
        // resume leaves scanning paused, while state 1 with the flag false and the preference off
        // resumes.
        if (activity.handyUiManager.state == 1 && !activity.batchHighlightShown.value!!) {
            activity.resumeScanning()
        }
    }
}
