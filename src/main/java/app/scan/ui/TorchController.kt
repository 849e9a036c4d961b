package app.scan.ui

import android.view.MenuItem
import com.microblink.blinkidapp.R
import com.microblink.view.recognition.RecognizerRunnerView

/** Keeps the torch state and updates the torch menu icon. */
class TorchController {
    var torchOn: Boolean = false
    var torchMenuItem: MenuItem? = null

    fun applyTorch(on: Boolean, view: RecognizerRunnerView) {
        // Does nothing unless the view's check passes, leaving the torch state untouched.
        if (!view.lllIlIlIIl()) return
        val callback = TorchCallback(view, this, on)
        val flipListener = view.IlIIIlIIIl
        // Without a listener the callback is completed with false right away, so the caller still
        // gets an answer.
        if (flipListener != null) flipListener.IlIllIlIIl(on, callback) else callback.onComplete(false)
    }

    fun setTorchOn(on: Boolean) {
        torchOn = on
        // A null menu item only skips the icon update; torchOn is still stored.
        if (on) torchMenuItem?.setIcon(R.drawable.mb_ic_torch_on)
        else torchMenuItem?.setIcon(R.drawable.mb_ic_torch_off)
    }
}
