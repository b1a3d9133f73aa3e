/*
 * Checks the daily reminder alarm that the app arms when it starts; the test schedules none
 * itself. It reads the alarm's saved intent and cancels the alarm. It then calls
 * AlarmReceiver.onReceive directly with that intent. It checks notification 102, its channel and
 * the splash screen it opens, that exactly one alarm is armed again on a reminder slot, and that
 * the wake lock is released.
 */
package com.melvarel.all.document.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvarel.all.document.ui.activities.splash.SplashActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** The one reminder alarm pending, checked to fall on a reminder slot within the next day. */
    private ScheduledAlarm pendingReminder() {
        // Exactly one alarm must be pending; a second or missing one fails here.
        List<ScheduledAlarm> pending = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, pending.size());
        ScheduledAlarm alarm = pending.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long now = System.currentTimeMillis();
        // The trigger must lie after now and no later than 86,400,000 ms (one day) ahead.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + 24 * 3600 * 1000L);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Hour and minute are not zero-padded, so 9:00 reads "9:0" and 11:30 reads "11:30".
        String slot = at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE);
        // The slot is the failure message, so an off-slot time shows which one it was.
        assertTrue(slot, List.of("9:0", "11:30", "15:0", "17:30", "21:0").contains(slot));
        return alarm;
    }

    /** The app start arms the reminder; when it rings the notification opens the splash, and the next one is armed. */
    @Test
    public void reminderArmedAtStartPostsTheNotificationAndArmsTheNext() {
        ScheduledAlarm armed = pendingReminder();
        // The intent the alarm would deliver, taken from its PendingIntent.
        Intent ring = shadowOf(armed.operation).getSavedIntent();
        assertEquals("KEY_RUN_ALARM_DEFAULT", ring.getAction());
        assertEquals(AlarmReceiver.class.getName(), ring.getComponent().getClassName());

        // Cancelling first means the single alarm found after onReceive can only be the one the
        // receiver arms.
        alarms.cancel(armed.operation);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // Position 0 (the first slot) always shows the reminder; slots 1 to 3 show it one time in three.
        ring.putExtra("EXTRA_POSITION", 0);
        new AlarmReceiver().onReceive(app, ring);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted under id 102; null means nothing was shown.
        Notification shown = shadowOf(manager).getNotification(102);
        assertNotNull(shown);
        assertEquals("NOTIFICATION_CHANNEL_ID", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("NOTIFICATION_CHANNEL_ID"));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // Exact equality: the splash must open in a new, cleared task with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
        assertTrue(shadowOf(shown.contentIntent).isActivityIntent());

        // The same checks again, now on the alarm the receiver armed for the next slot.
        pendingReminder();
        // The wake lock taken while the reminder is posted is let go.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
