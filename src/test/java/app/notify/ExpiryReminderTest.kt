/*
 * Checks the favourite-scan expiry reminder path under Robolectric. Scans are saved into the
 * repository taken from Koin, and a boot broadcast sets a reschedule flag in the privacy
 * preferences. The activity's reschedule call then clears that flag and sets one alarm, and
 * handing the alarm's saved intent to the notification receiver posts the reminder. rebootAndFire
 * runs this shared sequence, and the two tests differ only in whether push notifications are
 * switched off first.
 */
package app.notify

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.microblink.blinkidapp.history.ui.ScansListActivity
import com.microblink.blinkidapp.notification.NotificationBroadcastReceiver
import com.microblink.blinkidapp.notification.RebootBroadcastReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.CardRepository
import repository.scanRecord
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ExpiryReminderTest {

    /**
     * Built but not set up, so the activity is not created; it serves only as a Context and a
     * source of system services.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    /**
     * Same preference file the reboot flag is written to and read from below.
     */
    private val prefs = activity.getSharedPreferences("blinkidapp_privacy_prefs", Context.MODE_PRIVATE)
    /**
     * The shadow exposes the alarms scheduled through the real AlarmManager.
     */
    private val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))

    @After
    fun tearDown() {
        // Koin is stopped so the next test can start it again.
        stopKoin()
    }

    /** Reschedules after a reboot and fires the one alarm; returns how many notifications it posted. */
    private fun rebootAndFire(): Int = runBlocking {
        val repository = GlobalContext.get().get<CardRepository>()
        // Only "due" is both a favourite and has an expiry date, so exactly one alarm is expected,
        // at its 5000 ms trigger time.
        repository.saveScan(scanRecord("due", isFavourite = true, dateOfExpiry = Date(5000L)))
        // A favourite without an expiry date, which must not get an alarm.
        repository.saveScan(scanRecord("no expiry", isFavourite = true))
        // Has an expiry date but is not a favourite, so it must not get an alarm either.
        repository.saveScan(scanRecord("not favourite", dateOfExpiry = Date(6000L)))
        // The receiver only records that rescheduling is needed; the flag is checked right after.
        RebootBroadcastReceiver().onReceive(activity, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(prefs.getBoolean("pref_should_reschedule_notifications_after_reboot", false))

        // The reschedule call must clear the flag and schedule from the saved scans.
        activity.rescheduleFavouriteScanExpirationReminderAfterReboot()

        assertFalse(prefs.getBoolean("pref_should_reschedule_notifications_after_reboot", true))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(5000L, alarm.triggerAtTime)
        // Delivers the PendingIntent's saved intent straight to the receiver, as the alarm firing
        // would.
        NotificationBroadcastReceiver().onReceive(activity, shadowOf(alarm.operation).savedIntent)
        // Returns the count, so each caller decides whether a reminder was expected.
        notifications.allNotifications.size
    }

    @Test
    fun rebootReschedulesFavouritesAndTheAlarmPostsAReminderOpeningTheScanList() {
        assertEquals(1, rebootAndFire())
        // The last intent saved in the notification's content PendingIntent is the one a tap would
        // start.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntents.last()
        assertEquals(ScansListActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra(ScansListActivity.EXTRA_IS_FROM_NOTIFICATION, false))
    }

    @Test
    fun noReminderIsPostedWhilePushNotificationsAreOff() {
        // commit() writes synchronously, so the setting is in place before the sequence runs; the
        // alarm is still scheduled, and only the notification is withheld.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_push_notifications", false).commit()
        assertEquals(0, rebootAndFire())
    }
}
