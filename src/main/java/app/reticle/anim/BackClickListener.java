/*
 * Click listener that answers any click on its view by calling the stored activity's
 * onBackPressed, the same path the back key takes.
 */
package app.reticle.anim;

import android.app.Activity;
import android.view.View;

import com.microblink.fragment.overlay.blinkid.reticleui.llIIlIlIIl_2;

public class BackClickListener implements View.OnClickListener {

	public final Activity activity;

	public BackClickListener(llIIlIlIIl_2 style, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}
}
