/*
 * Handles reminder alarm broadcasts for three action strings: start ringing, stop and snooze. On a
 * ringing it takes a partial wake lock, raises the snooze count in the extras, posts the
 * notification built by ReminderAlarmManager, then starts vibration, tone and shake detection and
 * schedules a stop one minute later. A strong shake, the stop action or the delayed coroutine each
 * end the ringing through stopTheAlarm. The job field links the shake listener and the delayed
 * stop, so a shake cancels the pending stop.
 */
package level.game.feature_reminder.data

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import level.game.feature_reminder.domain.ReminderAlarmManager

@AndroidEntryPoint(BroadcastReceiver::class)
class ReminderNotificationBroadcastReceiver : Hilt_ReminderNotificationBroadcastReceiver() {
    /**
     * Only the single job below is ever cancelled; the scope itself stays alive.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds the pending auto-stop coroutine so a shake or a new schedule can cancel it.
     */
    private var job: Job? = null
    @Inject
    lateinit var reminderAlarmManager: ReminderAlarmManager
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Without an intent there is no action to dispatch; a null context is not checked here.
        intent?: return
        val alarmDetailsBundle = intent.extras
        // A fresh listener is built for every broadcast and is the one passed to listenForShake
        // and to that broadcast's stopTheAlarm calls.
        val shakeSensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null || event.sensor == null || event.sensor.type != Sensor.TYPE_ACCELEROMETER) return

                // Dividing by gravity gives readings in g, so a device at rest reads about 1. For
                // example, (20, 20, 10) m/s² gives about (2.04, 2.04, 1.02) and a total of about
                // 3.06, which stays below the 3.2 threshold.
                val x = event.values[0] / SensorManager.GRAVITY_EARTH
                val y = event.values[1] / SensorManager.GRAVITY_EARTH
                val z = event.values[2] / SensorManager.GRAVITY_EARTH
                val gForce = sqrt(x * x + y * y + z * z)

                if (gForce > 3.2f) {
                    job?.cancel() // Shaking the device stops the alarm
                    // A missing alarm ID falls back to 0, and this same listener is handed back
                    // with the stop request.
                    reminderAlarmManager.stopTheAlarm(
                        questionEntryAlarmId = alarmDetailsBundle?.getInt("ReminderAlarmID") ?: 0,
                        onAudioStopped = { /* Left blank */ },
                        shakeSensorEventListener = this
                    )
                }
            }
            // Accuracy changes do not affect shake detection.
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }
        }
        when (intent.action) {
            "level.game.ActionStartRinging" -> {
                (context?.getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "LevelGame:WakeLockTag"
                    ).apply {
                        // The 60000 ms timeout matches the auto-stop delay used below.
                        acquire(60000L) // Auto-release after time
                    }

                val alarmMessage = alarmDetailsBundle?.getString("ReminderAlarmMessage") ?: ""
                // Each ringing raises "ReminderAlarmSnoozes" by one, counting from 0 when the key is
                // absent, before the notification copies the extras.
                alarmDetailsBundle?.putInt(
                    "ReminderAlarmSnoozes",
                    alarmDetailsBundle.getInt("ReminderAlarmSnoozes", 0) + 1
                )
                // Missing extras throw here. A null notification means nothing is posted and none
                // of the ringing steps run.
                val alarmNotification = reminderAlarmManager.buildReminderNotification(
                    alarmMessage = alarmMessage,
                    alarmDetails = alarmDetailsBundle ?: throw IllegalArgumentException("Required value was null."),
                )
                if (alarmNotification != null) {
                    val notificationManager =
                        context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The fixed ID 0 makes each new reminder notification replace the previous
                    // one.
                    notificationManager.notify(0, alarmNotification)
                    reminderAlarmManager.startVibrating()
                    reminderAlarmManager.playAudioTone()
                    reminderAlarmManager.listenForShake(shakeSensorEventListener)
                    scheduleAlarmStoppage(
                        alarmId = alarmDetailsBundle.getInt("ReminderAlarmID"),
                        delay = 60000L,
                        sensorEventListener = shakeSensorEventListener,
                        alarmDetails = alarmDetailsBundle,
                    )
                }
            }

            "level.game.ActionStopAlarm" -> {
                // The stop action reads the ID straight from the intent and uses 0 when it is
                // absent.
                val alarmId = intent.getIntExtra("ReminderAlarmID", 0)
                reminderAlarmManager.stopTheAlarm(
                    questionEntryAlarmId = alarmId,
                    onAudioStopped = { },
                    shakeSensorEventListener = shakeSensorEventListener,
                )
            }

            "level.game.ActionSnoozeAlarm" -> {
                // Snoozing first stops the current ringing, then calls stopSnoozingAlarm, then
                // passes the extras (or an empty Bundle) to startSnooze.
                reminderAlarmManager.stopTheAlarm(
                    questionEntryAlarmId = alarmDetailsBundle?.getInt("ReminderAlarmID") ?: 0,
                    onAudioStopped = { /* Left blank */ },
                    shakeSensorEventListener = shakeSensorEventListener,
                )
                reminderAlarmManager.stopSnoozingAlarm(shakeSensorEventListener)
                reminderAlarmManager.startSnooze(alarmDetailsBundle ?: Bundle())
            }
        }
    }

    /**
     * The bundle already carries the "ReminderAlarmSnoozes" count raised for this ringing.
     */
    private fun scheduleAlarmStoppage(alarmId: Int, delay: Long, sensorEventListener: SensorEventListener, alarmDetails: Bundle) {
        // Cancel any existing job and start a new one
        job?.let {
            // Ensures at most one auto-stop coroutine is pending for this receiver.
            if (it.isActive) {
                it.cancel()
            }
        }
        // If a shake cancels this job during the delay, the delay throws a cancellation and the
        // stop call below is skipped.
        job = scope.launch {
            ensureActive() // Check for early cancellation
            delay(delay)

            reminderAlarmManager.stopTheAlarm(
                questionEntryAlarmId = alarmId,
                onAudioStopped = {},
                shakeSensorEventListener = sensorEventListener,
            )

            // Cancel the job once the alarm stops
            job?.cancel()
        }
    }
}
