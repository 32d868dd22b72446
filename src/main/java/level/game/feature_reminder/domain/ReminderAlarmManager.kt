/*
 * Stores reminder alarms through ReminderAlarmDao and schedules each active one as an exact
 * AlarmManager broadcast to ReminderNotificationBroadcastReceiver, using the alarm id as the
 * PendingIntent request code. The ringing parts (notification, looping vibration, looping alarm
 * tone and shake listener) are started by separate calls. stopSnoozingAlarm tears them all down
 * together, and it shares the mediaPlayer field with playAudioTone under the instance lock.
 * Stopping then reschedules a repeating alarm or switches off a one-time alarm. Snoozing schedules
 * a second broadcast under an offset request code.
 */
package level.game.feature_reminder.domain

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import level.game.level_resources.R
import level.game.feature_reminder.data.ReminderNotificationBroadcastReceiver
import level.game.level_core.constants.OtherConstants
import level.game.level_core.room.dao.ReminderAlarmDao
import level.game.level_core.room.entities.ReminderAlarm

/**
 * Keeps the reminder alarms in Room and sets them with AlarmManager; when one fires,
 * ReminderNotificationBroadcastReceiver rings it through this class (notification, vibration,
 * alarm tone, shake listener) until it is stopped or snoozed.
 */
class ReminderAlarmManager(
    private val context: Context,
    private val reminderAlarmDao: ReminderAlarmDao,
) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Context.VIBRATOR_SERVICE is deprecated on newer Android releases in favour of
     * VibratorManager, and the suppression silences that warning.
     */
    @Suppress("DEPRECATION")
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * SupervisorJob stops one failed launch, such as a Room error in stopTheAlarm, from cancelling
     * the scope for later launches; the IO dispatcher suits the Room reads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds only the current alarm tone. playAudioTone replaces it and stopSnoozingAlarm releases
     * it and sets it to null; both are synchronized on this instance, so they do not interleave
     * over it.
     */
    private var mediaPlayer: MediaPlayer? = null

    fun getAllAlarms(): Flow<List<ReminderAlarm>> = reminderAlarmDao.getAllAlarms()

    suspend fun getAlarm(id: Int): ReminderAlarm? = reminderAlarmDao.getAlarm(id)

    /** Stores the alarm (a new one gets its id) and sets it again when active, else cancels it. */
    suspend fun saveAlarm(alarm: ReminderAlarm): ReminderAlarm {
        // insertAlarm returns the row id as a Long. Copying it back gives a new alarm its
        // generated id, which then serves as the PendingIntent request code.
        val saved = alarm.copy(id = reminderAlarmDao.insertAlarm(alarm).toInt())
        // Cancelling with an empty Bundle still matches the scheduled intent, because
        // PendingIntent matching compares action, component and request code but not extras.
        // Scheduling again replaces any earlier alarm set for the same intent.
        if (saved.isActive) schedule(saved) else alarmManager.cancel(ringIntent(saved.id, Bundle()))
        return saved
    }

    suspend fun deleteAlarm(id: Int) {
        // Both the regular ring and any pending snooze are cancelled before the row is deleted, so
        // neither can fire for a deleted reminder.
        alarmManager.cancel(ringIntent(id, Bundle()))
        alarmManager.cancel(ringIntent(SNOOZE_REQUEST_CODE + id, Bundle()))
        reminderAlarmDao.deleteAlarm(id)
    }

    /** Sets every active alarm again (the system drops them at a reboot). */
    suspend fun rescheduleAlarms() {
        reminderAlarmDao.getAlarms().filter { it.isActive }.forEach { schedule(it) }
    }

    /** The first time after [from] at the alarm's time on one of its repeat days (any day when none). */
    fun nextRingTime(alarm: ReminderAlarm, from: Calendar = Calendar.getInstance()): Calendar {
        // alarm.time must match "hh:mm a" in English, for example "07:30 PM"; any other text makes
        // LocalTime.parse throw.
        val time = LocalTime.parse(alarm.time, TIME_FORMAT)
        // Day names missing from the map are dropped. If none remain, the alarm is treated as
        // ringing on any day.
        val days = alarm.repeatDays.mapNotNull { WEEKDAYS_TO_NUMBER[it] }
        // Works on a clone so the caller's calendar is left unchanged. The ring starts on the same
        // date as from, at the alarm time, with seconds zeroed.
        val ring = (from.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, time.hour)
            set(Calendar.MINUTE, time.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Steps one day at a time until the ring is strictly after from and, when repeat days are
        // set, falls on one of them. Example: from Wednesday 10:00 with 09:30 AM on Mon and Fri,
        // Wednesday 09:30 is not after from and Thursday is not a repeat day, so Friday 09:30 is
        // returned. With no days the loop moves at most one day; with days, at most seven.
        while (!ring.after(from) || (days.isNotEmpty() && ring.get(Calendar.DAY_OF_WEEK) !in days)) {
            ring.add(Calendar.DAY_OF_MONTH, 1)
        }
        return ring
    }

    private fun schedule(alarm: ReminderAlarm) {
        val details = Bundle().apply {
            putInt(OtherConstants.BUNDLE_KEY_ALARM_ID, alarm.id)
            putString(OtherConstants.BUNDLE_KEY_ALARM_LABEL, alarm.habit)
            // An empty description falls back to a message built from the habit name.
            putString(OtherConstants.BUNDLE_KEY_ALARM_MESSAGE, alarm.description.ifEmpty { "Time for your ${alarm.habit}" })
            putBoolean(OtherConstants.BUNDLE_KEY_IS_REPEAT_ON, alarm.repeatDays.isNotEmpty())
            putBoolean(OtherConstants.BUNDLE_KEY_IS_ALARM_ON, alarm.isActive)
        }
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time even in Doze and
        // wakes the device.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextRingTime(alarm).timeInMillis, ringIntent(alarm.id, details))
    }

    private fun ringIntent(requestCode: Int, details: Bundle): PendingIntent =
        receiverIntent(ACTION_START_RINGING, requestCode, details)

    /**
     * FLAG_UPDATE_CURRENT overwrites the extras of an existing matching PendingIntent, so a
     * rescheduled alarm carries its new label and message. FLAG_IMMUTABLE stops the receiving side
     * from altering them.
     */
    private fun receiverIntent(action: String, requestCode: Int, details: Bundle): PendingIntent =
        PendingIntent.getBroadcast(
            context, requestCode,
            Intent(context, ReminderNotificationBroadcastReceiver::class.java).setAction(action).putExtras(details),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /** The ringing alarm's notification with Snooze and Stop; null when the app may not notify. */
    fun buildReminderNotification(alarmMessage: String, alarmDetails: Bundle): Notification? {
        val notificationManager = NotificationManagerCompat.from(context)
        // Returns before the channel is created when the app's notifications are blocked, so
        // callers must handle null.
        if (!notificationManager.areNotificationsEnabled()) return null
        // Creating a channel that already exists does not add a second one, so this can run on
        // every ring.
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName("Reminders").build()
        )
        // A missing id reads as 0.
        val alarmId = alarmDetails.getInt(OtherConstants.BUNDLE_KEY_ALARM_ID)
        // Snooze and Stop share the alarm id as request code but differ in action, so they are
        // separate PendingIntents, and both also differ from the ring intent for the same id. Each
        // carries the full alarm details.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.widget_notification)
            .setContentTitle(alarmDetails.getString(OtherConstants.BUNDLE_KEY_ALARM_LABEL) ?: "Reminder")
            .setContentText(alarmMessage)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .addAction(0, "Snooze", receiverIntent(ACTION_SNOOZE_ALARM, alarmId, alarmDetails))
            .addAction(0, "Stop", receiverIntent(ACTION_STOP_ALARM, alarmId, alarmDetails))
            .build()
    }

    fun startVibrating() {
        // Timings alternate off and on: no delay, 800 ms on, 800 ms off. Repeat index 0 loops the
        // pattern until vibrator.cancel() runs in stopSnoozingAlarm.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 800), 0))
    }

    @Synchronized
    fun playAudioTone() {
        // The previous player is released first, so a second ring does not leave an earlier tone
        // looping.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
            setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
            isLooping = true
            // prepare() is synchronous, so start() runs only after the alarm tone is loaded.
            prepare()
            start()
        }
    }

    /** Shaking the device (the accelerometer) reaches [shakeSensorEventListener] while the alarm rings. */
    fun listenForShake(shakeSensorEventListener: SensorEventListener) {
        // On a device without an accelerometer nothing is registered, and shaking has no effect.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(shakeSensorEventListener, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * Ends the ringing; then a repeating alarm is set for its next day, and one that rings once
     * is switched off.
     */
    fun stopTheAlarm(
        questionEntryAlarmId: Int,
        onAudioStopped: () -> Unit,
        shakeSensorEventListener: SensorEventListener
    ) {
        stopSnoozingAlarm(shakeSensorEventListener)
        onAudioStopped()
        scope.launch {
            // Reloads the alarm; a deleted or already inactive alarm needs nothing more.
            val alarm = reminderAlarmDao.getAlarm(questionEntryAlarmId) ?: return@launch
            if (!alarm.isActive) return@launch
            // A one-time alarm is saved as inactive, which also cancels its intent. A repeating
            // one is set again, and because nextRingTime counts from now, it lands on the next
            // matching ring rather than the one just stopped.
            if (alarm.repeatDays.isEmpty()) saveAlarm(alarm.copy(isActive = false)) else schedule(alarm)
        }
    }

    /** Stops the tone, vibration and notification of the ringing alarm and the shake listener. */
    @Synchronized
    fun stopSnoozingAlarm(shakeSensorEventListener: SensorEventListener) {
        vibrator.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        sensorManager.unregisterListener(shakeSensorEventListener)
        // Removes the notification posted with id 0.
        NotificationManagerCompat.from(context).cancel(0)
    }

    /** Rings the alarm of [alarmDetails] again after the snooze time. */
    fun startSnooze(alarmDetails: Bundle) {
        // The delay counts from now, not from the original ring time; for example, snoozing at
        // 07:32 rings again at 07:37.
        val alarmId = alarmDetails.getInt(OtherConstants.BUNDLE_KEY_ALARM_ID)
        // The request code 100,000 plus the id keeps the snooze separate from the alarm's own
        // scheduled ring while ids stay below 100,000. A second snooze of the same alarm replaces
        // the first.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + SNOOZE_MILLIS,
            ringIntent(SNOOZE_REQUEST_CODE + alarmId, alarmDetails)
        )
    }

    companion object {
        /**
         * Intent actions for ring, stop and snooze broadcasts; they keep intents for the same
         * alarm id distinct.
         */
        const val ACTION_START_RINGING = "level.game.ActionStartRinging"
        const val ACTION_STOP_ALARM = "level.game.ActionStopAlarm"
        const val ACTION_SNOOZE_ALARM = "level.game.ActionSnoozeAlarm"
        private const val CHANNEL_ID = "reminder_channel"
        private const val SNOOZE_MILLIS = 5 * 60 * 1000L
        private const val SNOOZE_REQUEST_CODE = 100_000
        /**
         * Shared by the set screen's time text and the view model's default time. The English
         * locale keeps AM and PM parseable whatever the device language.
         */
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)

        /** Day names as the reminder screens show them, to Calendar's day numbers. */
        val WEEKDAYS_TO_NUMBER = linkedMapOf(
            "Sun" to Calendar.SUNDAY, "Mon" to Calendar.MONDAY, "Tue" to Calendar.TUESDAY,
            "Wed" to Calendar.WEDNESDAY, "Thu" to Calendar.THURSDAY, "Fri" to Calendar.FRIDAY,
            "Sat" to Calendar.SATURDAY,
        )
    }
}
