/*
 * Looks up a key's string in a fixed map, giving null for keys absent from it.
 */
package app.nfc

import com.microblink.recognition.resultentry.ResultKey

class ResultValueMapper(private val values: Map<ResultKey, String>) : (ResultKey) -> String? {
	override fun invoke(key: ResultKey): String? {
		return this.values[key]
	}
}
