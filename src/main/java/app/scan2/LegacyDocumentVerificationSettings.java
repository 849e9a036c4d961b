/*
 * Supplies the legacy document-verification overlay. createUiSettings builds a
 * DocumentCameraOverlay from texts and a style read under "LegacyDocumentVerificationUISettings"
 * keys, and isLegacy reports true.
 */
package app.scan2;

import android.content.Intent;

import scanoverlay.OverlayEventListener;
import app.scan.overlay.DocumentCameraOverlay;
import verification.VerificationTexts;

@Deprecated
public class LegacyDocumentVerificationSettings extends ScanSettingsBase {

    public static final String styleKey = BaseSettings.createKey("LegacyDocumentVerificationUISettings", "style");
    public static final String stringsKey = BaseSettings.createKey("LegacyDocumentVerificationUISettings", "strings");

    public LegacyDocumentVerificationSettings(Intent intent) {
        super(intent);
    }

    @Override
    public OverlayEventListener createUiSettings() {
        // The first argument is fixed to true and the last to null. Style falls back to 0, and the
        // strings object is cast to VerificationTexts.
        return new DocumentCameraOverlay(
                true,
                (VerificationTexts) getObject(stringsKey),
                getIntValue(styleKey, 0),
                null
        );
    }

    @Override
    public boolean isLegacy() {
        return true;
    }
}
