package overlay;

import com.microblink.view.viewfinder.ScanLineViewfinder;

/**
 * Implementation of {@link Runnable} interface used to restart the scanning line viewfinder, if the
 * controller holds one.
 */
public class StartScanLineRunnable implements Runnable {
    public final ScanController controller;

    public StartScanLineRunnable(ScanController controller) {
        this.controller = controller;
    }

    /**
     * Skipped when no holder is set. The cast requires the held object to be a ScanLineViewfinder.
     */
    @Override
    public void run() {
        if (this.controller.viewfinderHolder != null) {
            ((ScanLineViewfinder) this.controller.viewfinderHolder.lIllIIlIIl).IlIllIlIIl();
        }
    }
}
