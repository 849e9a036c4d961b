/*
 * Converts scan results keyed by ResultKey into display entries. parseResultMap turns a JSON
 * object into a map, and toResultEntries turns that map into text entries, skipping age and
 * reformatting the listed date fields for display.
 */
package app.scan

import app.result.entry.ResultEntry
import app.result.entry.TextEntry
import util.DateHelper
import com.google.gson.Gson
import com.microblink.recognition.resultentry.ResultKey
import java.text.ParseException

object ResultJsonParser {
    fun toResultEntries(map: Map<ResultKey, String>): List<ResultEntry<*>> {
        if (map.isEmpty()) {
            return emptyList()
        }

        val resultEntryList: MutableList<ResultEntry<*>> = ArrayList()
        for ((key, value) in map) {
            // Age entries are dropped entirely, so the returned list can be shorter than the map.
            if (key == ResultKey.AGE) {
                continue
            }
            val isDate = listOf(
                ResultKey.DATE_OF_EXPIRY,
                ResultKey.DATE_OF_BIRTH,
                ResultKey.DATE_OF_ISSUE_FOR_B_CATEGORY,
                ResultKey.DATE_OF_ISSUE,
            ).contains(key)

            var convertedValue: String? = value
            if (isDate && convertedValue != null) {
                // A value that fails to parse, or parses to null, keeps its raw text instead of
                // failing the whole list.
                try {
                    val date = DateHelper.getResultDateFormat().parse(convertedValue)
                    if (date != null) {
                        convertedValue = DateHelper.getDefaultDisplayDateFormat().format(date)
                    }
                } catch (e: ParseException) {
                    // not a date in the expected format, keep the raw value
                }
            }

            resultEntryList.add(TextEntry(key, convertedValue.orEmpty()))
        }

        return resultEntryList
    }

    class MapTypeToken: com.google.gson.reflect.TypeToken<Map<ResultKey, String?>?>()
    fun parseResultMap(json: String): Map<ResultKey, String> {
        if (json.isBlank()) {
            return emptyMap()
        }

        val type = MapTypeToken().type
        /**
         * Gson can return null for a JSON null literal; that case yields an empty map, as blank
         * input does.
         */
        return Gson().fromJson<Map<ResultKey, String>?>(json, type) ?: emptyMap()
    }
}
