package app.scan.ui

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import app.highlight.HighlightHelper
import app.highlight.MenuItemHighlight
import app.onboarding.VisibilityListener
import app.scanning.errors.ScanErrorHandler
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.liveness.HandyUiManager
import com.microblink.blinkidapp.scanning.ScanningActivity
import ui.HideOnAnimationEndListener

/**
 * Restores the scanning screen on resume and clears overlay state on pause, on top of the shared
 * scan error handling.
 */
class ScanningResumeHandler(
    private val activity: ScanningActivity,
    database: AppDatabase
) : ScanErrorHandler(activity, database) {

    override fun onPause() {
        activity.overlayState.reset()
    }

    override fun onResume() {

        activity.onScanHookEmpty()

        val isActive = activity.recognizerView.isActive
        if (isActive) {
            val handyUi: HandyUiManager = activity.handyUiManager
            // States 2 and 3 take this branch even when the handy UI is inactive, so the torch
            // menu item is left unchanged for them.
            if ((handyUi.isSupported && handyUi.isActive) || handyUi.state == 2 || handyUi.state == 3) {
                activity.handyUiManager.run {
                    // Torch is only forced when the handy UI is both supported and active
                    if (this.isSupported && this.isActive) {
                        torch.applyTorch(forceApply = true, recognizerView)
                    }
                }
            } else {
                activity.torch.torchMenuItem?.isVisible = true
            }
        }
        activity.splashOverlay.run {
            if (visibility == View.VISIBLE) {
                val fadeAnimation = AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    setAnimationListener(HideOnAnimationEndListener(target = this@run))
                }
                startAnimation(fadeAnimation)
            }
        }
        // Regions and reset are applied only once the lifecycle is fully RESUMED; the region is
        // the centre third of the view, from 0.33 to 0.66 on each axis.
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            activity.recognizerView.run {
                regions = arrayOf(RectF(0.33f, 0.33f, 0.66f, 0.66f))
                enabled = true
                reset()
            }
        }
        // flagState must already hold a value here, because the non-null assertion throws on null.
        if (!activity.flagState.value!!) {
            val shouldHighlight = activity.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
                    .getBoolean("pref_key_should_highlight_batch_scanning", true)
            if (shouldHighlight) {
                // Scanning is paused and the flag set before the highlight shows, so the resume
                // check at the end skips resuming while the highlight is up.
                activity.pauseScanning()
                activity.flagState.value = true
                val toolbar: Toolbar = activity.toolbar
                val hideCallback: Function0<*> = HideHighlightAction(activity)
                val showDescription: Function0<*> = ShowHighlightAction(activity)
                val title = activity.getString(R.string.feature_highlight_batch_scanning_title)
                val description = activity.getString(R.string.feature_highlight_batch_scanning_description)
                val holder = MenuItemHighlight(toolbar, R.id.action_batch_scanning, title, description).apply {
                    titleSize = R.dimen.menu_item_highlight_title
                        descriptionSize = R.dimen.menu_item_highlight_description
                    backgroundAlpha = 0.9f
                    colorRes = R.color.accent
                    scale = 0.96f
                    offset = 26
                    isCancelable = true
                    isAnimated = true
                }
                HighlightHelper.show(activity, holder, VisibilityListener(hideCallback, showDescription))
            }
        }
        // Scanning resumes only in handy UI state 1 and only while no highlight has set the flag.
        if (activity.handyUiManager.state == 1 && !activity.flagState.value!!) {
            activity.resumeScanning()
        }
    }
}
