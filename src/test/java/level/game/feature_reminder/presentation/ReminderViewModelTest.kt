/*
 * Runs a whole reminder lifecycle in one test, each step relying on the one before: the reminder's
 * id and its first ring time carry through to the end. Robolectric shadows of AlarmManager,
 * NotificationManager, Vibrator and SensorManager are held as fields. Firing alarms, sending a
 * sensor event, and reading what is scheduled, shown or vibrating all go through them. The view
 * model comes from BackendViewModelTest and is driven with SetReminderEvents, and each
 * asynchronous effect is awaited with awaitUntil before it is checked.
 */
package level.game.feature_reminder.presentation

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Calendar
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.util.DataSource

/**
 * J41: a reminder set through the view model is stored in Room and set with AlarmManager; when it
 * fires the receiver rings it (notification, vibration, alarm tone), a shake stops it, snooze sets
 * it again five minutes on, a reboot sets it again, editing it moves it, and deleting it cancels it.
 */
@RunWith(AndroidJUnit4::class)
class ReminderViewModelTest : BackendViewModelTest() {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
    @Suppress("DEPRECATION")
    private val vibrator = shadowOf(context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
    private val sensors = shadowOf(context.getSystemService(SensorManager::class.java))

    @Test
    fun setRingShakeSnoozeRebootDelete() {
        // The device: an accelerometer and an alarm tone.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        // Registering the default alarm URI as 1000 ms of media lets a player on it prepare and
        // play under Robolectric. The create listener keeps that player so that isPlaying can be
        // checked.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
            ShadowMediaPlayer.MediaInfo(1000, 0)
        )
        var tone: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { player, _ -> tone = player }

        val viewModel = viewModel(ReminderViewModel::class.java)
        val state = viewModel.setReminderScreenState
        viewModel.onEvent(SetReminderEvents.FetchAllReminder)
        viewModel.onEvent(SetReminderEvents.OnReminderTimeSelected("07:30 AM"))
        viewModel.onEvent(SetReminderEvents.OnHabitSelected("Workout"))
        viewModel.onEvent(SetReminderEvents.OnAlarmRepeatDaySelected("Wed"))
        // Days are picked Wed then Mon but are stored as Mon, Wed, as asserted below.
        viewModel.onEvent(SetReminderEvents.OnAlarmRepeatDaySelected("Mon"))
        var message: String? = null
        viewModel.onEvent(SetReminderEvents.SetReminder { message = it })
        awaitUntil("the reminder stored and scheduled") { state.value.reminders.isNotEmpty() && alarms.scheduledAlarms.isNotEmpty() }
        assertEquals("Reminder set for 07:30 AM", message)
        val reminder = state.value.reminders.single()
        assertEquals(listOf("Mon", "Wed"), reminder.repeatDays)
        assertEquals("Workout", reminder.habit)
        val ring = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, ring.get(Calendar.MINUTE))
        // The first ring falls at 07:30 on one of the two chosen days.
        assertTrue(ring.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.MONDAY, Calendar.WEDNESDAY))
        assertTrue(alarms.scheduledAlarms.single().let { it.windowLengthMs == 0L && it.isAllowWhileIdle }) // exact, even idle

        // It fires: the receiver rings it until a shake stops it; the next day stays set.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        awaitUntil("the alarm ringing") { notifications.allNotifications.isNotEmpty() }
        assertEquals("Workout", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        assertTrue(vibrator.isVibrating && tone!!.isPlaying && sensors.listeners.isNotEmpty())
        // A single reading of (40, 0, 9.8) has a magnitude of about 41.2, over four times the 9.8
        // of its z value alone.
        sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(40f, 0f, 9.8f)).setTimestamp(1).build()
        )
        // The notification gone while an alarm is still scheduled shows that the shake stopped
        // only this ring, not the repeat.
        awaitUntil("the shake stopping it") { notifications.allNotifications.isEmpty() && alarms.scheduledAlarms.isNotEmpty() }
        assertFalse(vibrator.isVibrating)
        assertTrue(sensors.listeners.isEmpty())
        // The alarm left is the repeat, still at the first ring's time, so ring stays the
        // reference for the steps below.
        assertEquals(ring.timeInMillis, alarms.scheduledAlarms.single().triggerAtTime)

        // It fires again and is snoozed from its notification: it rings again five minutes on.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        awaitUntil("the alarm ringing") { notifications.allNotifications.isNotEmpty() }
        // Taken just before the action is sent. A snooze set five minutes on from that moment
        // gives a gap of 300,000 ms, and the range allows a second either way.
        val snoozedAt = System.currentTimeMillis()
        notifications.allNotifications.single().actions.first { it.title == "Snooze" }.actionIntent.send()
        // Two alarms: the repeat at ring's time and the snooze.
        awaitUntil("the snooze") { alarms.scheduledAlarms.size == 2 }
        assertFalse(vibrator.isVibrating)
        val snooze = alarms.scheduledAlarms.first { it.triggerAtTime != ring.timeInMillis }.triggerAtTime - snoozedAt
        assertTrue(snooze in 299_000..301_000)
        assertTrue(alarms.scheduledAlarms.all { it.windowLengthMs == 0L && it.isAllowWhileIdle })

        // After a reboot the receiver sets it again; editing its time moves it; deleting it cancels it.
        while (alarms.nextScheduledAlarm != null) Unit
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        awaitUntil("the alarm set after the reboot") { alarms.scheduledAlarms.isNotEmpty() }
        // Only the repeat comes back, at ring's time; the pending snooze is not set again.
        assertEquals(ring.timeInMillis, alarms.scheduledAlarms.single().triggerAtTime)
        viewModel.onEvent(SetReminderEvents.OnReminderEditClicked(reminder.id))
        viewModel.onEvent(SetReminderEvents.OnReminderTimeSelected("08:15 AM"))
        viewModel.onEvent(SetReminderEvents.OnReminderEdited(reminder.id) {})
        val hourAndMinute = {
            Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
                .let { it.get(Calendar.HOUR_OF_DAY) to it.get(Calendar.MINUTE) }
        }
        // Both the stored time and the single scheduled alarm must show 08:15, and the repeat days
        // stay as they were.
        awaitUntil("the edited alarm") { state.value.reminders.single().time == "08:15 AM" && hourAndMinute() == (8 to 15) }
        assertEquals(listOf("Mon", "Wed"), state.value.reminders.single().repeatDays)
        viewModel.onEvent(SetReminderEvents.DeleteReminder(reminder.id))
        // Deleting leaves no reminder in the state and no alarm scheduled.
        awaitUntil("the reminder deleted") { state.value.reminders.isEmpty() && alarms.scheduledAlarms.isEmpty() }
    }
}
