/*
 * Base for parcelable result entries, each pairing a ResultKey with a value and a valid flag, with
 * a factory that builds text and date entries.
 */
package app.result.entry

import android.os.Parcelable
import com.microblink.recognition.resultentry.ResultKey
import java.util.Calendar

abstract class ResultEntry<out T>(
    val key: ResultKey,
    val value: T
) : Parcelable {
    /**
     * Defaults to true; the factory sets it from a date check, and subclasses carry it through
     * parcels.
     */
    var valid = true

    override fun equals(other: Any?): Boolean {
        // Equality uses key identity only and ignores value and valid, so two entries with the
        // same key instance are equal.
        return other is ResultEntry<*> && other.key === key
    }

    override fun hashCode() = key.hashCode()

    class ResultEntryFactory {

        // Each constant compares a date with today's date; the comparisons are strict, so today
        // fails both IN_PAST and IN_FUTURE.
        enum class DateCheck {

            NO_CHECK {
                override fun check(today: SimpleDate, date: SimpleDate) = true
            },

            IN_PAST {
                override fun check(today: SimpleDate, date: SimpleDate) = date < today
            },

            IN_FUTURE {
                override fun check(today: SimpleDate, date: SimpleDate) = date > today
            };

            abstract fun check(today: SimpleDate, date: SimpleDate): Boolean
        }

        // A null value becomes an empty string, so a TextEntry never holds null.
        fun createTextEntry(key: ResultKey, value: String?): TextEntry = TextEntry(key, value ?: "")

        // The entry is marked valid only if its date passes the check against today's date.
        fun createDateEntry(key: ResultKey, value: SimpleDate, check: DateCheck): ResultEntry<*> {
            val entry = DateEntry(key, value)
            val today = Calendar.getInstance().run {
                // Calendar.MONTH counts from zero, so March gives 2 + 1 = 3, matching SimpleDate's
                // 1 to 12 months.
                SimpleDate(get(Calendar.DAY_OF_MONTH), get(Calendar.MONTH) + 1, get(Calendar.YEAR))
            }
            entry.valid = check.check(today, value)
            return entry
        }
    }
}
