/*
 * Handles a "dismiss" broadcast. When both the isCoachNotification and activityId string extras
 * are non-empty, it parses the activity id to an Int. It then asks the injected series scheduler,
 * on an IO-dispatched coroutine, to increment the dismissed count for that activity.
 */
package level.game.level_core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import level.game.level_core.data.SeriesNotificaitonScheduler

@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationObserver : Hilt_NotificationObserver() {
    @Inject
    lateinit var seriesNotificationScheduler: SeriesNotificaitonScheduler
    /**
     * launch returns at once, so onReceive finishes before the scheduler call completes.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (intent?.action != null) {
            if (intent.action == "dismiss") {
                // The extra's content is never compared to a value; any non-empty string counts as
                // a coach dismissal.
                val isCoachDismissal = intent.getStringExtra("isCoachNotification")
                if (isCoachDismissal != null && isCoachDismissal.isNotEmpty()) {
                    val activityId = intent.getStringExtra("activityId")
                    if (activityId != null && activityId.isNotEmpty()) {
                        coroutineScope.launch {
                            seriesNotificationScheduler.incrementTheDismissedCount(activityId.toInt())
                        }
                    }
                }
            }
        }
    }
}
