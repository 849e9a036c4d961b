package app.notify

import app.notify.reminder.ReminderScheduler
import com.microblink.blinkidapp.LauncherActivity
import kotlinx.coroutines.CoroutineScope
import llIIlIIlll.llIIlIlIIl.llIIlIlIIl.llIIlIlIIl.lIlIllIIlI.IllIIlIIII.IIlIIlIIII.IIllllllll

// Schedules the reminder of every stored scan again and clears the
// "reschedule after reboot" flag afterwards.
internal fun rescheduleNotificationsAfterReboot(
    owner: LauncherActivity,
    activity: LauncherActivity
): suspend CoroutineScope.() -> Unit = {
    val scans = IIllllllll(owner.scanRepository.scans)
    for (scan in scans) {
        // Each scan is scheduled before the flag is cleared, so if scheduling throws partway, the
        // flag stays set and the whole pass can run again later.
        ReminderScheduler.schedule(activity, scan)
    }
    activity.getSharedPreferences("blinkidapp_privacy_prefs", 0).edit()
        .putBoolean("pref_should_reschedule_notifications_after_reboot", false).apply()
}
