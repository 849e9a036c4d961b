/*
 * Posts a notification when this broadcast arrives, but only if the user's push-notification
 * preference allows it. On Android O and later it first registers the "blinkid_expiry" channel,
 * then builds a notification that opens ScansListActivity with its parent back stack. It posts the
 * notification under an ID taken from the intent and records an event through an EventTracker
 * resolved from Koin.
 */
package com.microblink.blinkidapp.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.preference.PreferenceManager
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.history.ui.ScansListActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.analytics.EventTracker

class NotificationBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Extras:
     * - NOTIFICATION_ID_EXTRA - Long notification ID
     */
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1. toInt keeps only the low 32 bits, so 4294967297L becomes 1.
        val notificationId = intent.getLongExtra("NOTIFICATION_ID_EXTRA", -1).toInt()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // The preference defaults to true when it has never been set. When it is false, nothing is
        // posted or tracked.
        if (sharedPreferences.getBoolean("pref_push_notifications", true)) {
            // On O and later a notification needs an existing channel. Creating a channel whose ID
            // already exists does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                        "blinkid_expiry",
                        context.getString(R.string.notification_expiry_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.description = context.getString(R.string.notification_expiry_channel_description)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }


            val scansActivityIntent = Intent(context, ScansListActivity::class.java)
            //marks that ScansListActivity was opened from a notification press
            scansActivityIntent.putExtra("EXTRA_IS_FROM_NOTIFICATION", true)

            // Including the parent stack means that pressing Back from ScansListActivity goes to
            // its declared parent instead of leaving the app.
            val taskStackBuilder = TaskStackBuilder.create(context).addNextIntentWithParentStack(scansActivityIntent)

            // On S and later a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT puts
            // the new extras into an existing matching PendingIntent.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // Every notification uses request code 0, so all of them share one PendingIntent.
            val pendingIntent = taskStackBuilder.getPendingIntent(0, flags)

            val notificationText = context.getString(R.string.notification_expiry_text)

            // This must be the same channel ID created above for the notification to show on O and
            // later.
            val builder = NotificationCompat.Builder(context, "blinkid_expiry")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_icon_large))
                    .setContentTitle(context.getString(R.string.notification_expiry_title))
                    .setContentText(notificationText)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
                    .setDefaults(0) //no default sound or vibration
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)



            val notificationManager = NotificationManagerCompat.from(context)
            val notification = builder.build()
            // With a null tag, posting again with the same ID replaces the earlier notification.
            notificationManager.notify(null, notificationId, notification)

            // The event is tracked only when a notification was actually posted.
            get<EventTracker>().track(Event.ExpiryNotificationShown())
        }
    }
}
