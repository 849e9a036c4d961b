package app.nfc

import app.format.EntryFormatter
import app.result.entry.ResultEntry
import com.microblink.recognition.resultentry.ResultKey

public class ResultFinder(private val entries: List<ResultEntry<*>>) : Function1<ResultKey, String?> {
	public override fun invoke(key: ResultKey): String? {
		// When keys repeat, only the first matching entry is formatted.
		val entry = this.entries.firstOrNull { it.key == key }
		return if (entry != null) EntryFormatter.format(entry) else null
	}
}
