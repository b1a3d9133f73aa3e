/*
 * Keeps one exact wake-up alarm armed for the next of five fixed daily times, and posts the
 * reminder notification. scheduleDailyAlarm picks the slot and sends a broadcast intent to
 * AlarmReceiver carrying that slot's index. Because the same PendingIntent is reused, each call
 * replaces the previous alarm. showNotification builds a notification from a custom layout with a
 * random title, and tapping it opens SplashActivity. The manager and builder live in object
 * fields, reassigned on every showNotification call. finishNotification only re-runs the
 * scheduling.
 */
package app.reminder

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.receiver.AlarmReceiver
import com.melvarel.all.document.ui.activities.splash.SplashActivity
import com.melvarel.ms.office.document.R
import file.util.TimeUnits
import java.util.Calendar
import java.util.Date
import ui.Logger

@SuppressLint("StaticFieldLeak")
object ReminderNotifier {
    /**
     * Assigned only inside showNotification; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    @JvmField
    var notificationBuilder: NotificationCompat.Builder? = null

    @JvmStatic
    fun scheduleDailyAlarm() {
        // Slots must stay in ascending order, because the loop below picks the first slot later
        // than now.
        val timeList = listOf(
            hashMapOf("HOUR" to 9, "MINUTES" to 0),
            hashMapOf("HOUR" to 11, "MINUTES" to 30),
            hashMapOf("HOUR" to 15, "MINUTES" to 0),
            hashMapOf("HOUR" to 17, "MINUTES" to 30),
            hashMapOf("HOUR" to 21, "MINUTES" to 0)
        )

        // Stays 0 when every slot has passed, which matches tomorrow's first slot.
        var position = 0

        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, timeList[0]["HOUR"]!!)
        calendar.set(Calendar.MINUTE, timeList[0]["MINUTES"]!!)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        var alarmTime = calendar.timeInMillis

        // Example: at 12:00, the 9:00 and 11:30 slots have passed, so 15:00 is chosen and position
        // is 2. At 22:00 no slot is later, so the last iteration takes the rollover branch.
        for ((index, time) in timeList.withIndex()) {
            calendar.set(Calendar.HOUR_OF_DAY, time["HOUR"]!!)
            calendar.set(Calendar.MINUTE, time["MINUTES"]!!)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            // Strict comparison: a slot exactly equal to now counts as passed.
            if (System.currentTimeMillis() < calendar.timeInMillis) {
                alarmTime = calendar.timeInMillis

                position = index
                break
            }

            // Every slot of today has passed: use the first slot of tomorrow
            if (index == timeList.size - 1) {
                calendar.set(Calendar.HOUR_OF_DAY, timeList[0]["HOUR"]!!)
                calendar.set(Calendar.MINUTE, timeList[0]["MINUTES"]!!)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                // 86400 * 1000 = 86,400,000 ms, or one day. It fits in an Int, so there is no
                // overflow before it is added to the Long.
                alarmTime = calendar.timeInMillis + (86400 * 1000)
            }
        }

        val alarmManager =
            GlobalApp.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notifyIntent =
            Intent(GlobalApp.context, AlarmReceiver::class.java)

        notifyIntent.action = "KEY_RUN_ALARM_DEFAULT"
        notifyIntent.putExtra("EXTRA_POSITION", position)

        Logger.infoWithTag("ALARM", "set time = ${TimeUnits.formatDate(alarmTime)}")

        // Android 12 and later require a mutability flag. FLAG_UPDATE_CURRENT refreshes the extras
        // of the existing matching PendingIntent, so the new position is delivered.
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
                GlobalApp.context,
                200,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            else PendingIntent.getBroadcast(
                GlobalApp.context,
                200,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        // RTC_WAKEUP uses wall-clock time and wakes the device. setExactAndAllowWhileIdle also
        // fires in Doze, while older versions fall back to setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                alarmTime, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                alarmTime, pendingIntent)
        }
    }

    @JvmStatic
    fun showNotification(context: Context) {
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val contentView = RemoteViews(context.packageName, R.layout.layout_notification)

        val intent =
            Intent(context, SplashActivity::class.java)
        // Tapping starts SplashActivity in a fresh task and clears any activities already in it.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        else
            PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

        // The channel id must match the channel created below on Android O and later. Older
        // versions ignore it.
        notificationBuilder = NotificationCompat.Builder(
            context, "NOTIFICATION_CHANNEL_ID"
        )
        with(notificationBuilder!!) {
            this.setSmallIcon(R.drawable.ic_small_notification)
            this.setDefaults(0)
            this.setLights(Color.BLUE, 5000, 5000)
            this.setAutoCancel(true)
            this.setDefaults(Notification.DEFAULT_VIBRATE)
            this.setContent(contentView)
            this.setContentIntent(pendingIntent)
        }

        // change title
        val titles = context.resources.getStringArray(R.array.title_notification)
        // random() throws NoSuchElementException if the string array is empty.
        contentView.setTextViewText(R.id.txtContent, titles.random())

        val notificationChannel: NotificationChannel?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val description = context.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            notificationChannel = NotificationChannel("NOTIFICATION_CHANNEL_ID", name, importance)
            notificationChannel.description = description
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationBuilder?.build()
        // A fixed notification id means a new reminder replaces the one still showing.
        notificationManager.notify(102,
            notificationBuilder?.build());
        Logger.info("Create success notification")
    }

    /**
     * Called by AlarmReceiver once a reminder is handled: arms the alarm for the next slot.
     */
    @JvmStatic
    fun finishNotification() = scheduleDailyAlarm()
}
