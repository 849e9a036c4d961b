package app.notify

import android.app.Activity
import android.content.Context
import app.notify.reminder.ReminderScheduler
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.get
import repository.CardRepository

// Schedules the reminder of every stored scan again and clears the
// "reschedule after reboot" flag afterwards.
internal suspend fun Activity.rescheduleFavouriteScanExpirationReminderAfterReboot() {
    val scans = get<CardRepository>().scans.first()
    for (scan in scans) {
        // Each scan is scheduled before the flag is cleared, so if scheduling throws partway, the
        // flag stays set and the whole pass can run again later.
        ReminderScheduler.schedule(this, scan)
    }
    getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
        .putBoolean("pref_should_reschedule_notifications_after_reboot", false).apply()
}

// Once after migration 4 to 5 turned wallet items into favourites: schedules their reminders and
// clears its own flag.
internal suspend fun rescheduleFavouriteScanExpirationReminderAfterMigration_4_5(activity: Activity) {
    for (scan in activity.get<CardRepository>().favouriteScans.first()) {
        ReminderScheduler.schedule(activity, scan)
    }
    activity.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE).edit()
        .putBoolean("pref_should_reschedule_notifications_after_db_migration_4_5", false).apply()
}
