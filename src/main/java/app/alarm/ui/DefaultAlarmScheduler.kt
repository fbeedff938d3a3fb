/*
 * Schedules and cancels broadcasts to AlarmReceiver through AlarmManager, keyed by the hash of the
 * alarm id as request code. schedule turns the 12-hour alarm time into its next future occurrence.
 * On newer releases it picks an exact alarm clock or a looser idle-allowed alarm by permission.
 * cancel rebuilds a pending intent with the same component and request code, which is enough to
 * match the scheduled one.
 */
package app.alarm.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.valbeno.alarm.AlarmReceiver
import com.valbeno.app.MainActivity
import com.valbeno.domain.model.Alarm
import java.util.Calendar

class DefaultAlarmScheduler(private val context: Context) : AlarmScheduler {
    private val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun schedule(alarm: Alarm) {
        // Inactive alarms are skipped and any earlier schedule is left as it is.
        if (!alarm.isActive) return

        val intent = Intent(context, AlarmReceiver::class.java).apply {
            putExtra("ALARM_ID", alarm.id)
            putExtra("ALARM_LABEL", alarm.label)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent for the same id, so
        // rescheduling overwrites rather than adds.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            alarm.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Set calendar to alarm time
        val calendar = Calendar.getInstance().apply {
            // 12 AM becomes 0, 7 AM stays 7, 12 PM stays 12, 7 PM becomes 19.
            val hour24 = if (alarm.isAm) {
                if (alarm.hour == 12) 0 else alarm.hour
            } else {
                if (alarm.hour == 12) 12 else alarm.hour + 12
            }
            set(Calendar.HOUR_OF_DAY, hour24)
            set(Calendar.MINUTE, alarm.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            // If the time has already passed for today, schedule for tomorrow
            if (timeInMillis <= System.currentTimeMillis()) {
                // At 08:00 an alarm for 07:30 moves to 07:30 tomorrow; an exactly equal time also
                // moves a day.
                add(Calendar.DAY_OF_YEAR, 1)
            }
        }

        // Show-intent: taps on alarm clock in status bar open main activity
        val showIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Opened when the status-bar alarm icon is tapped; it uses a request code apart from the
        // broadcast's.
        val showPendingIntent = PendingIntent.getActivity(
            context,
            alarm.id.hashCode() + 100000,
            showIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // From API 31, exact alarms need the user's permission, which canScheduleExactAlarms
        // reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(calendar.timeInMillis, showPendingIntent),
                    pendingIntent
                )
            } else {
                // Without that permission the alarm still wakes the device, but its firing time
                // may drift.
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pendingIntent
                )
            }
        } else {
            // Older releases need no permission check for an alarm clock.
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(calendar.timeInMillis, showPendingIntent),
                pendingIntent
            )
        }
    }

    override fun cancel(alarm: Alarm) {
        val intent = Intent(context, AlarmReceiver::class.java)
        // Extras do not take part in pending intent matching, so this bare intent finds the one
        // schedule created.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            alarm.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }
}
