/*
 * Supplies the non-legacy document-scan overlay. createUiSettings builds a DefaultCameraOverlay
 * from texts and a style read under "DocumentScanActivity" keys, and isLegacy reports false.
 */
package app.scan2;

import android.content.Intent;

import app.overlay.DefaultCameraOverlay;
import documentscan.DocumentScanTexts;
import scanoverlay.OverlayEventListener;

public class DocumentScanSettings extends ScanSettingsBase {

    public static final String styleKey = BaseSettings.createKey("DocumentScanActivity", "style");

    public static final String stringsKey = BaseSettings.createKey("DocumentScanActivity", "strings");

    public DocumentScanSettings(Intent intent) {
        super(intent);
    }

    @Override
    public OverlayEventListener createUiSettings() {
        // A missing style falls back to 0. The strings object is cast to DocumentScanTexts.
        return new DefaultCameraOverlay(
                (DocumentScanTexts) getObject(stringsKey),
                getIntValue(styleKey, 0)
        );
    }

    @Override
    public boolean isLegacy() {
        return false;
    }
}
