/*
 * After the device boots, reschedules the reminder alarms and then the series notifications. The
 * work runs on an IO coroutine, and goAsync keeps the broadcast alive until it ends.
 */
package level.game.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import level.game.feature_reminder.domain.ReminderAlarmManager
import level.game.level_core.data.SeriesNotificaitonScheduler

/**
 * The system drops every alarm at a reboot: when the device has started, the reminder alarms and
 * the scheduled series reminders are set again.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class RebootReceiver : Hilt_RebootReceiver() {
    @Inject
    lateinit var seriesNotificaitonScheduler: SeriesNotificaitonScheduler

    @Inject
    lateinit var reminderAlarmManager: ReminderAlarmManager

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class injects the two fields in its onReceive, so super must run before
        // they are used.
        super.onReceive(context, intent)
        // Any other action returns at once and does nothing.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // goAsync lets the work outlive onReceive. The finally block always calls finish, even if
        // a reschedule throws. If rescheduleAlarms throws, the series reschedule is skipped.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                reminderAlarmManager.rescheduleAlarms()
                seriesNotificaitonScheduler.rescheduleNotifications()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
