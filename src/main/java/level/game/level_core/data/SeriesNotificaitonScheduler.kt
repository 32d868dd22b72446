/*
 * Stores reminders as rows in SeriesNotificationSchedulerDao and drives AlarmManager from them. A
 * save writes a row with isScheduled 0; scheduleCoachReminderNotification sets alarms for those
 * rows and marks them 1. toggleNotificationScheduling, run after a notification fires, either
 * moves the row on a day and sets its alarm again or marks it 0. Rows with isCoachReminder 1 are
 * coach reminders, and every other row counts as a series reminder. Each alarm's PendingIntent is
 * keyed by activityId, so a new alarm for an activity replaces that activity's earlier one.
 */
package level.game.level_core.data

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import level.game.level_core.receivers.SeriesNotificiationReceiver
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_core.room.entities.SeriesNotificationReminder

/**
 * Keeps the local series and coach reminders in SeriesNotificationSchedulerDao and sets their
 * alarms, which SeriesNotificiationReceiver turns into notifications. A reminder fires on two
 * days in a row at the saved time, then stops.
 */
class SeriesNotificaitonScheduler(
    private val context: Context,
    private val seriesNotificationSchedulerDao: SeriesNotificationSchedulerDao,
) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Counts any returned row that is not a coach reminder.
     */
    suspend fun isSeriesNotificationScheduled(): Boolean =
        seriesNotificationSchedulerDao.getScheduledNotification().any { it.isCoachReminder != 1 }

    suspend fun isCoachNotificationScheduled(): Boolean =
        seriesNotificationSchedulerDao.getScheduledNotifications(1) != null

    /**
     * Saves a coach reminder for the same time tomorrow; scheduleCoachReminderNotification sets
     * its alarm.
     */
    suspend fun saveCoachReminderNotification(
        coachImageUrl: String,
        activityId: Int,
        activityName: String,
        seriesId: Int,
        activityType: Int,
        coachName: String
    ) {
        // Tomorrow at the current hour and minute. Calendar rolls over the month and year, so a
        // save on a month's last day stores day 1 of the next month, with the month in Calendar's
        // zero-based form.
        val time = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // The row starts on day 1 with isScheduled 0; no alarm exists until
        // scheduleCoachReminderNotification runs.
        seriesNotificationSchedulerDao.insertReminder(
            SeriesNotificationReminder(
                coachImageUrl = coachImageUrl,
                activityId = activityId,
                activityName = activityName,
                totalActivitiesInSeries = 1,
                currentDayOfNotification = 1,
                numberOfDismisses = 0,
                alarmDate = time.get(Calendar.DAY_OF_MONTH),
                alarmMonth = time.get(Calendar.MONTH),
                alarmYear = time.get(Calendar.YEAR),
                alarmHours = time.get(Calendar.HOUR_OF_DAY),
                alarmMinutes = time.get(Calendar.MINUTE),
                isScheduled = 0,
                activityType = activityType,
                seriesId = seriesId,
                coachName = coachName,
                isCoachReminder = 1,
            )
        )
    }

    suspend fun scheduleCoachReminderNotification() {
        // Only unscheduled rows get an alarm, so calling this again sets no duplicates. Each row
        // is marked 1 right after its alarm is set.
        seriesNotificationSchedulerDao.getCoachReminderNotification()
            .filter { it.isScheduled == 0 }
            .forEach { reminder ->
                setAlarm(reminder)
                seriesNotificationSchedulerDao.updateNotification(reminder.copy(isScheduled = 1))
            }
    }

    /**
     * A missing row counts as the first day and gives false.
     */
    suspend fun isSecondNotification(activityId: Int): Boolean =
        (seriesNotificationSchedulerDao.getNotificationFromId(activityId)?.currentDayOfNotification ?: 1) > 1

    /**
     * After the first notification the reminder moves on a day and its alarm is set again; after
     * the second it is no longer scheduled.
     */
    suspend fun toggleNotificationScheduling(activityId: Int) {
        val reminder = seriesNotificationSchedulerDao.getNotificationFromId(activityId) ?: return
        // After the second day the row stays but is marked unscheduled, and no alarm is set, so
        // the reminder stops after two notifications.
        if (reminder.currentDayOfNotification > 1) {
            seriesNotificationSchedulerDao.updateNotification(reminder.copy(isScheduled = 0))
            return
        }
        // The day is added to the stored alarm time, not to now, so the hour and minute stay
        // fixed. A day-1 alarm at 09:30 moves to 09:30 the next day even if this runs later.
        val next = reminder.alarmTime().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val nextReminder = reminder.copy(
            currentDayOfNotification = reminder.currentDayOfNotification + 1,
            alarmDate = next.get(Calendar.DAY_OF_MONTH),
            alarmMonth = next.get(Calendar.MONTH),
            alarmYear = next.get(Calendar.YEAR),
            isScheduled = 1,
        )
        seriesNotificationSchedulerDao.updateNotification(nextReminder)
        setAlarm(nextReminder)
    }

    suspend fun incrementTheDismissedCount(activityId: Int) {
        // A dismissal for an activity that has no row is ignored.
        val reminder = seriesNotificationSchedulerDao.getNotificationFromId(activityId) ?: return
        seriesNotificationSchedulerDao.updateNotification(
            reminder.copy(numberOfDismisses = reminder.numberOfDismisses + 1)
        )
    }

    /**
     * Title, message and the id of the copy used (sent with the notification events).
     */
    fun getNotificationCopy(
        isSecondNotification: Boolean,
        coachName: String,
        isBrainyNotification: Boolean,
        context: Context,
        userName: String,
        currentStreakDay: Int
    ): Triple<String, String, Int> {
        // An empty userName drops the greeting, so the message then begins in lowercase.
        val greeting = if (userName.isNotEmpty()) "$userName, " else ""
        // The branches are checked in order: a brainy notification beats a streak, and a streak
        // beats the second-day copy. A streak of 3 on the second day still gives copy 2.
        return when {
            isBrainyNotification -> Triple(
                "$coachName picked a session for you",
                "${greeting}take a few minutes for yourself today.",
                1
            )
            currentStreakDay > 0 -> Triple(
                "Keep your $currentStreakDay-day streak going",
                "${greeting}$coachName has your next session ready.",
                2
            )
            isSecondNotification -> Triple(
                "Your session with $coachName is still waiting",
                "${greeting}pick up where you left off.",
                3
            )
            else -> Triple(
                "$coachName has your next session ready",
                "${greeting}continue your series today.",
                4
            )
        }
    }

    /** Sets the alarms of the scheduled reminders again (the system drops them at a reboot). */
    suspend fun rescheduleNotifications() {
        // Sets alarms for every row getScheduledNotification returns; isScheduled is not checked
        // here.
        seriesNotificationSchedulerDao.getScheduledNotification().forEach { setAlarm(it) }
    }

    /**
     * Seconds are set to 0, but milliseconds keep whatever value getInstance captured. The stored
     * month is zero-based, as Calendar expects.
     */
    private fun SeriesNotificationReminder.alarmTime(): Calendar = Calendar.getInstance().apply {
        set(alarmYear, alarmMonth, alarmDate, alarmHours, alarmMinutes, 0)
    }

    private fun setAlarm(reminder: SeriesNotificationReminder) {
        // Every extra is a string, with the numbers converted, so the receiver reads them all as
        // strings.
        val intent = Intent(context, SeriesNotificiationReceiver::class.java).apply {
            putExtra("coachImageUrl", reminder.coachImageUrl)
            putExtra("activityId", reminder.activityId.toString())
            putExtra("seriesId", reminder.seriesId.toString())
            putExtra("activityType", reminder.activityType.toString())
            putExtra("coachName", reminder.coachName)
            putExtra("totalActivities", reminder.totalActivitiesInSeries.toString())
        }
        // The request code is the activityId with FLAG_UPDATE_CURRENT, so the same activity always
        // maps to one PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context, reminder.activityId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // set, unlike setExact, lets the system defer the alarm to batch wake-ups. RTC_WAKEUP
        // wakes the device at that wall-clock time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.alarmTime().timeInMillis, pendingIntent)
    }
}
