/*
 * Styles a TextView with four extra pixels of line spacing and the text appearance id at
 * reticleStyle.IllIIIllII.IllIIlIIII.
 */
package app.reticle.anim;

import android.widget.TextView;

import com.microblink.fragment.overlay.blinkid.reticleui.llIIlIlIIl_2;

import styling.TextStyle;

public class TextStyler implements TextStyle {

	public final llIIlIlIIl_2 reticleStyle;
	
	public TextStyler(llIIlIlIIl_2 style) {
		this.reticleStyle = style;
	}
	
	@Override
	public void applyStyle(TextView tv) {
		tv.setLineSpacing(4, 1);
		tv.setTextAppearance(tv.getContext(), reticleStyle.IllIIIllII.IllIIlIIII);
	}

}
