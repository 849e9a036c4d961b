/*
 * Schedules a pulse. Unless the view's PulseAnimator is stopped or its IlIIlIIIII flag is false,
 * it drops any pending start task and posts a new one after the view's lIllIIlIIl delay.
 */
package app.reticle.anim;

import com.microblink.fragment.overlay.blinkid.reticleui.PulseView;

public class PulseRunnable implements Runnable {

	public final PulseView pulseView;
	
	public PulseRunnable(PulseView pulseView) {
		this.pulseView = pulseView;
	}
	
	@Override
	public void run() {
		if (pulseView.IlllIIIllI.isStopped() || !pulseView.IlIIlIIIII) return;
		
		if (pulseView.lllIIlIIlI != null) {
			pulseView.lIlllIlIlI.removeCallbacks(pulseView.lllIIlIIlI);
		}
		// starts the pulse animator after the view's delay unless it was stopped meanwhile
		pulseView.lllIIlIIlI = new Runnable() {
			@Override
			public void run() {
				// Checked again because the view may have stopped during the delay, and start is
				// skipped when the animator is already running.
				if (pulseView.IlllIIIllI.isStopped() || !pulseView.IlIIlIIIII) return;
				
				PulseAnimator pulseAnimation = pulseView.IlllIIIllI;
				if (!pulseAnimation.animator.isRunning()) {
					pulseAnimation.animator.start();
				}
			}
		};
		
		pulseView.lIlllIlIlI.postDelayed(pulseView.lllIIlIIlI, pulseView.lIllIIlIIl);
	}

}
