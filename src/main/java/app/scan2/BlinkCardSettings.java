/*
 * Reads card-scan UI options from the launching Intent and turns them into a CardScanView
 * presenter. The constructor builds recognizerSettings and loads it from the same Intent, so it is
 * filled before createPresenter runs. createPresenter packs camera settings, listeners, resource
 * ids and flags into a CardScanSettings and pairs it with a CardOverlaySettings that carries
 * overlay texts and style. Every lookup passes its own fallback value.
 */
package app.scan2;

import android.app.Activity;
import android.content.Intent;

import com.microblink.blinkidapp.R;

import animation.LoadingAnimation;
import cardoverlay.CardOverlaySettings;
import cardoverlay.CardScanTexts;
import app.cardscan.ui.CardScanSettings;
import app.cardscan.ui.CardScanView;
import image.DebugImageListener;
import image.ImageListener;
import overlay.OverlayController;
import scan.ScanCallback;

public class BlinkCardSettings extends BaseSettings {

    /**
     * All keys come from BaseSettings.createKey with the shared "BlinkCardUISettings" prefix plus
     * a per-option name, so they stay separate from other settings classes' keys.
     */
    public static final String styleKey = BaseSettings.createKey("BlinkCardUISettings", "style");

    public static final String stringsKey = BaseSettings.createKey("BlinkCardUISettings", "strings");

    public static final String beepResourceKey = BaseSettings.createKey("BlinkCardUISettings", "beepResource");

    public static final String debugImageListenerKey = BaseSettings.createKey("BlinkCardUISettings", "debugImageListener");

    public static final String currentImageListenerKey = BaseSettings.createKey("BlinkCardUISettings", "currentImageListener");

    public static final String highResCaptureKey = BaseSettings.createKey("BlinkCardUISettings", "highResCapture");

    public static final String splashResourceKey = BaseSettings.createKey("BlinkCardUISettings", "splashResource");

    public static final String showOcrResultModeKey = BaseSettings.createKey("BlinkCardUISettings", "showOcrResultMode");

    public static final String showEditScreenKey = BaseSettings.createKey("BlinkCardUISettings", "showEditSCreen");

    public static final String editScreenConfigKey = BaseSettings.createKey("BlinkCardUISettings", "editScreenConfig");

    public static final String editScreenStringsKey = BaseSettings.createKey("BlinkCardUISettings", "editScreenStrings");

    public static final String editScreenThemeKey = BaseSettings.createKey("BlinkCardUISettings", "editScreenTheme");

    public static final String glareWarningEnabledKey = BaseSettings.createKey("BlinkCardUISettings", "glareWarningEnabled");

    /**
     * Created and filled from the Intent in the constructor, then passed as is into
     * CardScanSettings.
     */
    public final com.microblink.entities.recognizers.llIIlIlIIl_2 recognizerSettings;

    public BlinkCardSettings(Intent intent) {
        super(intent);
        recognizerSettings = new com.microblink.entities.recognizers.llIIlIlIIl_2();
        // Loads from the same Intent the base class received, so it reflects what the caller put
        // there.
        recognizerSettings.lIlIIIIlIl(intent);
    }

    public boolean shouldShowEditScreen() {
        // False unless the Intent sets the key; createPresenter uses the result for two
        // CardScanSettings arguments.
        return getBoolean(showEditScreenKey, false);
    }

    @Override
    public OverlayController createPresenter(Activity activity, ScanCallback callback) {
        // Fallback for showOcrResultModeKey when passed to getEnumValue.
        LoadingAnimation defaultAnimation = LoadingAnimation.ANIMATED_DOTS;
        // Splash falls back to R.layout.mb_camera_splash, beep to 0 and high-res capture to false.
        // Both listeners are cast from stored objects, so a value of another type throws
        // ClassCastException. The last argument is always null.
        CardScanSettings settings = new CardScanSettings(
                getIntValue(splashResourceKey, R.layout.mb_camera_splash),
                createCameraSettings(),
                recognizerSettings,
                (DebugImageListener) getObject(debugImageListenerKey),
                (ImageListener) getObject(currentImageListenerKey),
                getBoolean(highResCaptureKey, false),
                getIntValue(beepResourceKey, 0),
                getEnumValue(showOcrResultModeKey, defaultAnimation),
                shouldShowEditScreen(),
                shouldShowEditScreen(),
                null
        );
        // The first overlay flag is fixed to true. Glare warning falls back to true, unlike the
        // other booleans here, and style falls back to 0.
        return new CardScanView(
                settings,
                callback,
                new CardOverlaySettings(
                        true,
                        getBoolean(glareWarningEnabledKey, true),
                        (CardScanTexts) getObject(stringsKey),
                        getIntValue(styleKey, 0)
                )
        );
    }
}
