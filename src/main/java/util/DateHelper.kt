package util

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {

    /** The date the app was first installed, as yyyy-MM-dd. */
    @JvmStatic
    fun getInstallTime(context: Context): String {
        val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(installTime))
    }

    /** The form dates are stored in a scan's results. */
    @JvmStatic
    fun getResultDateFormat(): DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

    /** The form dates are shown in, after the device's locale. */
    @JvmStatic
    fun getDefaultDisplayDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    @JvmStatic
    fun dateFormat(): DateFormat = getDefaultDisplayDateFormat()
}
