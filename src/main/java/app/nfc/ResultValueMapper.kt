package app.nfc

import com.microblink.recognition.resultentry.ResultKey

/**
 * Returns null for any key absent from the map.
 */
public class ResultValueMapper(private val values: Map<ResultKey, String>) : Function1<ResultKey, String?> {
	public override fun invoke(key: ResultKey): String? {
		return this.values[key]
	}
}
