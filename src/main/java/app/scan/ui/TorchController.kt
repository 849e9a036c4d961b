package app.scan.ui

import android.view.MenuItem
import com.microblink.blinkidapp.R
import com.microblink.view.recognition.RecognizerRunnerView

/** Keeps the torch state and updates the torch menu icon. */
class TorchController {
    var isTorchOn: Boolean = false
    var torchMenuItem: MenuItem? = null

    fun setTorch(on: Boolean, view: RecognizerRunnerView) {
        // Does nothing unless the view's check passes, leaving the torch state untouched.
        if (!view.isCameraTorchSupported) return
        view.setTorchState(on) { success -> if (success) setTorchEnabled(on) }
    }

    fun setTorchEnabled(on: Boolean) {
        isTorchOn = on
        // A null menu item only skips the icon update; isTorchOn is still stored.
        if (on) torchMenuItem?.setIcon(R.drawable.mb_ic_torch_on)
        else torchMenuItem?.setIcon(R.drawable.mb_ic_torch_off)
    }
}
