package overlay;

import android.view.View;

import com.microblink.view.viewfinder.ScanLineViewfinder;

/**
 * Implementation of {@link Runnable} interface used to cancel the scanning line viewfinder animation
 * and hide its view.
 */
public class CancelScanLineRunnable implements Runnable {
    public final ScanController controller;

    public CancelScanLineRunnable(ScanController controller) {
        this.controller = controller;
    }

    /**
     * Does nothing while the controller has no holder. INVISIBLE hides the view but keeps its
     * space in the layout.
     */
    @Override
    public void run() {
        if (this.controller.viewfinderHolder != null) {
            ScanLineViewfinder viewfinder = (ScanLineViewfinder) this.controller.viewfinderHolder.lIllIIlIIl;
            viewfinder.IlllIIIllI.cancel();
            viewfinder.lIllIIlIIl.setVisibility(View.INVISIBLE);
        }
    }
}
