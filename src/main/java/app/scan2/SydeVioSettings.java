/*
 * Reads SydeVio scan options from the launching Intent and builds a SydeVioOverlay presenter from
 * them. The constructor requires a SydeVioRecognizerParcel in the Intent and throws without one,
 * so transferable is never null once an instance exists. createPresenter combines it with camera
 * settings, splash and beep resources, a debug image listener, and scan texts with their style.
 */
package app.scan2;

import android.app.Activity;
import android.content.Intent;

import com.microblink.blinkidapp.R;

import sydevio.overlay.SydeVioOverlay;
import sydevio.OverlayParams;
import image.DebugImageListener;
import overlay.OverlayController;
import scan.ScanCallback;
import texts.ScanTexts;
import texts.ScanTextsStyle;
import app.transfer.SydeVioRecognizerParcel;

public final class SydeVioSettings extends BaseSettings {

    public static final String imageListenerKey = BaseSettings.createKey("SydeVioUISettings", "imageListener");

    public static final String splashResourceKey = BaseSettings.createKey("SydeVioUISettings", "splashResource");

    public static final String beepResourceKey = BaseSettings.createKey("SydeVioUISettings", "beepResource");

    public static final String styleKey = BaseSettings.createKey("SydeVioUISettings", "style");

    public static final String stringsKey = BaseSettings.createKey("SydeVioUISettings", "strings");

    public final SydeVioRecognizerParcel transferable;

    public SydeVioSettings(Intent intent) {
        super(intent);
        SydeVioRecognizerParcel parcel = new SydeVioRecognizerParcel();
        // A null from findInIntent is taken to mean the Intent holds no parcel; only otherwise is
        // the parcel loaded from it.
        if (parcel.findInIntent(intent) != null) {
            parcel.loadFromIntent(intent);
        } else {
            // Clearing the reference lets the single null check below reject the Intent.
            parcel = null;
        }
        transferable = parcel;
        if (transferable == null) {
            // Construction stops here, so callers must put the parcel into the Intent before
            // creating these settings.
            throw new IllegalStateException("Expected SydeVioRecognizerTransferable object does not exist in the intent!");
        }
    }

    @Override
    public OverlayController createPresenter(Activity activity, ScanCallback callback) {
        // Splash falls back to R.layout.mb_camera_splash, and beep and style to 0. The listener
        // and strings are cast from stored objects. The last OverlayParams argument is always
        // null.
        return new SydeVioOverlay(
                new OverlayParams(
                        transferable,
                        createCameraSettings(),
                        getIntValue(splashResourceKey, R.layout.mb_camera_splash),
                        getIntValue(beepResourceKey, 0),
                        (DebugImageListener) getObject(imageListenerKey),
                        null
                ),
                callback,
                new ScanTextsStyle((ScanTexts) getObject(stringsKey), getIntValue(styleKey, 0))
        );
    }
}
