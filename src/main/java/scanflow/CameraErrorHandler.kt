package scanflow

import app.scanning.errors.ScanErrorHandler
import com.microblink.blinkidapp.scanning.ScanningActivity

/** Camera and recognizer errors: the dialog ScanErrorHandler maps them to, then the screen closes. */
class CameraErrorHandler(activity: ScanningActivity) : ScanErrorHandler(activity, { activity.finish() })
