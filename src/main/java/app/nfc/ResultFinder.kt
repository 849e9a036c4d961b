package app.nfc

import app.result.entry.ResultEntry
import com.microblink.recognition.resultentry.ResultKey
import results.formatValue

public class ResultFinder(private val entries: List<ResultEntry<*>>) : Function1<ResultKey, String?> {
	public override fun invoke(key: ResultKey): String? {
		// When keys repeat, only the first matching entry is formatted.
		val entry = this.entries.firstOrNull { it.key == key }
		return if (entry != null) entry.formatValue() else null
	}
}
