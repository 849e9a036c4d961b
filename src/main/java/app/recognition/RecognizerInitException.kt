package app.recognition

/** The recognizers could not be set up. */
class RecognizerInitException(message: String) : Exception(message)
