/*
 * A day, month and year value that is ordered by year, then month, then day, and can be turned
 * into a Calendar or formatted text.
 */
package app.result.entry

import java.io.Serializable
import java.text.DateFormat
import java.util.Calendar

data class SimpleDate(val day: Int, val month: Int, val year: Int) : Serializable {

    /**
     * Returns the difference in the first field that differs, so only the sign matters; for
     * example, 1 May 2020 against 31 March 2020 gives 5 - 3 = 2.
     */
    operator fun compareTo(other: SimpleDate): Int {
        return when {
            year - other.year != 0 -> year - other.year
            month - other.month != 0 -> month - other.month
            else -> day - other.day
        }
    }

    fun toCalendar(): Calendar {
        return Calendar.getInstance().also { calendar ->
            calendar.clear()
            // clear() leaves the time fields at zero, and month is reduced by one because Calendar
            // months count from zero.
            calendar[year, month - 1] = day
        }
    }

    // Dates without a day or month are shown as the year alone.
    fun format(format: DateFormat): String {
        return if (day == 0 || month == 0) {
            "$year"
        } else {
            format.format(toCalendar().time)
        }
    }
}
