package app.notify.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.analytics.EventTracker
import app.scan.ScanRecord
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.notification.NotificationBroadcastReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The expiry reminder of a scan: an alarm at its date of expiry that makes
 * NotificationBroadcastReceiver post the notification, kept only while the scan is a favourite.
 */
object ReminderScheduler : KoinComponent {

    fun schedule(context: Context, scan: ScanRecord) {
        val dateOfExpiry = scan.dateOfExpiry
        if (scan.isFavourite && dateOfExpiry != null) {
            // set is inexact on Android 4.4 and later, so the alarm may fire somewhat after the
            // expiry time. A time already past fires at once.
            alarmManager(context).set(AlarmManager.RTC_WAKEUP, dateOfExpiry.time, reminder(context, scan))
            get<EventTracker>().track(Event.ExpiryNotificationScheduled())
        } else {
            // A scan that is not a favourite, or that has no expiry date, has its pending alarm
            // removed. Unfavouriting therefore drops the reminder.
            cancel(context, scan)
        }
    }

    fun cancel(context: Context, scan: ScanRecord) {
        alarmManager(context).cancel(reminder(context, scan))
    }

    private fun alarmManager(context: Context) =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // One PendingIntent per scan id, so each scan's alarm is replaced or cancelled on its own.
    private fun reminder(context: Context, scan: ScanRecord): PendingIntent {
        val intent = Intent(context, NotificationBroadcastReceiver::class.java)
            .putExtra("NOTIFICATION_ID_EXTRA", scan.id)
        // toInt keeps the low 32 bits, so ids that differ only above them share one request code
        // and one alarm.
        return PendingIntent.getBroadcast(context, scan.id.toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
