/*
 * Supplies two separate Document Capture recognizers through the provider interface, and reports
 * both of them as active.
 */
package app.recognizers

import com.microblink.entities.recognizers.Recognizer
import com.microblink.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizer
import providers.RecognizerProvider

/**
 * Provides two Document Capture recognizers, each created on first use.
 */
class SydeVioProvider : RecognizerProvider() {

  /**
   * Reading value creates each recognizer on first use, and the list always has the front
   * recognizer first.
   */
  override fun getRecognizers(): List<Recognizer<*>> = listOf(frontRecognizer.value, backRecognizer.value)

  override fun getActiveRecognizers(): List<Recognizer<*>> = getRecognizers()

  @JvmField
  val frontRecognizer = lazy { DocumentCaptureRecognizer() }

  @JvmField
  val backRecognizer = lazy { DocumentCaptureRecognizer() }
}
