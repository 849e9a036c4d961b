package overlay;

/**
 * Implementation of {@link Runnable} interface used to assign a click listener to a {@link ScanController#messageText}
 * and show the manual entry button when the controller is clickable; afterwards
 * {@link ScanController#updateView(ScanController)} is always called.
 */
public class UpdateClickRunnable implements Runnable {
    public final ScanController controller;

    public UpdateClickRunnable(ScanController controller) {
        this.controller = controller;
    }

    /**
     * When clickable, messageText and context must be set. The listener is attached before the
     * button slides in. updateView needs messageView and scanLineViewfinder.
     */
    @Override
    public void run() {
        if (this.controller.clickable) {
            this.controller.messageText.setOnClickListener(this.controller.clickListener);
            this.controller.showManualEntryButton();
        }
        ScanController.updateView(this.controller);
    }
}
