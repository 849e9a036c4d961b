/*
 * Returns the formatted value of the first entry whose key matches, or null when none matches;
 * later duplicates are ignored.
 */
package app.nfc

import app.result.entry.ResultEntry
import com.microblink.recognition.resultentry.ResultKey
import results.formatValue

class ResultFinder(private val entries: List<ResultEntry<*>>) : (ResultKey) -> String? {
	override fun invoke(key: ResultKey): String? {
		val entry = this.entries.firstOrNull { it.key == key }
		return if (entry != null) entry.formatValue() else null
	}
}
