package overlay;

import com.microblink.view.viewfinder.ScanLineViewfinder;

/**
 * Implementation of {@link Runnable} interface used to show the instructions again, restart the
 * scanning line viewfinder and change the state to {@link ScanState#SCANNING}.
 */
public class ResumeScanRunnable implements Runnable {
    public final ScanController controller;

    public ResumeScanRunnable(ScanController controller) {
        this.controller = controller;
    }

    /**
     * showInstructions is set before showText so getCurrentMessage yields the front-side text.
     * There is no null check here, so the holder must be set.
     */
    @Override
    public void run() {
        this.controller.showInstructions = true;
        this.controller.messageView.showText(this.controller.getCurrentMessage(), true);
        ((ScanLineViewfinder) this.controller.viewfinderHolder.lIllIIlIIl).IlIllIlIIl();
        // setState posts, so the state changes later on the main thread.
        this.controller.setState(ScanState.SCANNING);
    }
}
