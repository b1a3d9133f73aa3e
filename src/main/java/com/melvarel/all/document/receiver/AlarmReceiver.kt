/*
 * Handles alarm broadcasts by holding a partial wake lock while it may post a reminder
 * notification. Both handled actions first release any lock left in the shared WakeLockHolder,
 * acquire a new one with a ten-minute timeout, call showNotification and then finishNotification,
 * and clear the holder. The default-alarm action shows the notification for positions 1 to 3 only
 * when AppUtils.randomInt(0, 2) returns 0, and shows it every time for other positions; the cancel
 * action shows it without conditions. Any other action, or a null context, does nothing.
 */
package com.melvarel.all.document.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log

import app.reminder.ReminderNotifier as NotificationHelper
import app.wakelock.WakeLockHolder

import app.ads.facebook.AppUtils

import ui.Logger as AppLogger

class AlarmReceiver : BroadcastReceiver() {
    @JvmField
    val logTag = "ALARM MANAGER"

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            AppLogger.debug("onReceive  ${intent?.action}")
            when (intent!!.action) {
                "KEY_RUN_ALARM_DEFAULT" -> {
                    // A missing extra gives 0, which lands in the else branch and always shows the
                    // notification.
                    val position = intent.getIntExtra("EXTRA_POSITION", 0)
                    // Releases a lock kept from an earlier broadcast before the holder is
                    // overwritten, so that lock is not lost while still held.
                    WakeLockHolder.wakeLock?.release()
                    val powerManager = context.getSystemService(
                        Context.POWER_SERVICE
                    ) as PowerManager

                    WakeLockHolder.wakeLock = powerManager.newWakeLock(
                        (PowerManager.PARTIAL_WAKE_LOCK or
                                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                                PowerManager.ON_AFTER_RELEASE),
                        "tag"
                    )
                    // The timeout releases the lock by itself if the code below never reaches its
                    // own release.
                    WakeLockHolder.wakeLock!!.acquire(10 * 60 * 1000L /*10 minutes*/)

                    // For example, position 2 shows only when the random step is 0, while position
                    // 0 or 4 shows every time.
                    when (position) {
                        in 1..3 -> {
                            val randomStep = AppUtils.randomInt(0, 2)
                            Log.i(logTag, "show noti with random = : $randomStep")
                            if (randomStep == 0) {
                                NotificationHelper.showNotification(it)
                            }
                        }
                        else -> {
                            Log.i(logTag, "show noti ")
                            NotificationHelper.showNotification(it)
                        }
                    }

                    AppLogger.print("notification", "create new notification in broad cast")
                    // This runs whether or not a notification was shown above.
                    NotificationHelper.finishNotification()
                    WakeLockHolder.wakeLock?.release()
                    // Clearing the holder makes the next broadcast's ?.release() a no-op.
                    WakeLockHolder.wakeLock = null
                }
                "KEY_CANCEL_ALARM" -> {
                    AppLogger.info(logTag, "onReceive: KEY_CANCEL_ALARM")
                    WakeLockHolder.wakeLock?.release()
                    val powerManager = context.getSystemService(
                        Context.POWER_SERVICE
                    ) as PowerManager

                    WakeLockHolder.wakeLock = powerManager.newWakeLock(
                        (PowerManager.PARTIAL_WAKE_LOCK or
                                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                                PowerManager.ON_AFTER_RELEASE),
                        "tag"
                    )
                    WakeLockHolder.wakeLock!!.acquire(10 * 60 * 1000L /*10 minutes*/)

                    // No position or random check applies here, unlike the default action.
                    NotificationHelper.showNotification(it)
                    AppLogger.print("notification", "create new notification in broad cast")
                    NotificationHelper.finishNotification()
                    WakeLockHolder.wakeLock?.release()
                    WakeLockHolder.wakeLock = null
                }
            }
        }
    }
}
