package recognition

/** Settings of the recognizer bundle: one camera frame gives at most one result. */
class RecognizerSettings(val allowMultipleScanResultsOnSingleImage: Boolean = false)
