package dates

import java.util.Date

/** Reads the scans table's dateOfExpiry column (milliseconds since the epoch) back into a Date. */
class DateConverter {
    /**
     * Null stays null rather than becoming the epoch; 86400000 gives one day after it.
     */
    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
