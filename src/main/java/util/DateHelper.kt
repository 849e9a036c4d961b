package util

import android.content.Context
import android.widget.TextView
import app.expiry.ExpiryStyles
import ui.show
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.Locale

object DateHelper {

    /** The date the app was first installed, as yyyy-MM-dd. */
    @JvmStatic
    fun getInstallTime(context: Context): String {
        // firstInstallTime does not change across updates; the date uses the device's time zone.
        val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // Locale.US keeps the digits Western whatever the device's locale.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(installTime))
    }

    /** The form dates are stored in a scan's results. */
    @JvmStatic
    fun getResultDateFormat(): DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

    /** The form dates are shown in, after the device's locale. */
    @JvmStatic
    fun getDefaultDisplayDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    /**
     * The same as getDefaultDisplayDateFormat, under a shorter name.
     */
    @JvmStatic
    fun dateFormat(): DateFormat = getDefaultDisplayDateFormat()

    /**
     * The ExpiryStyles style of a date of expiry: EXPIRED once it has passed, EXPIRES_SOON within
     * 30 days when [warnSoon], else VALID.
     */
    @JvmStatic
    fun expiryStyle(dateOfExpiry: Date?, warnSoon: Boolean): Int {
        // A null date counts as VALID. With warnSoon, 10 days left gives EXPIRES_SOON, and 40 days
        // gives VALID.
        val left = (dateOfExpiry ?: return ExpiryStyles.VALID).time - System.currentTimeMillis()
        return when {
            // Compared to the millisecond: a date stored at midnight counts as expired from that
            // moment.
            left < 0 -> ExpiryStyles.EXPIRED
            warnSoon && left < TimeUnit.DAYS.toMillis(30) -> ExpiryStyles.EXPIRES_SOON
            else -> ExpiryStyles.VALID
        }
    }

    /** Shows [text] in the expiry line, which a recycled row may have hidden. */
    @JvmStatic
    fun setExpiryText(textView: TextView, text: String) {
        textView.text = text
        // Shown after the text is set, since the row may have been hidden earlier.
        textView.show()
    }
}
