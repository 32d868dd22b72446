package level.game.level_core.data

import android.app.NotificationManager
import android.content.Context
import level.game.level_core.domain.DndModeChecker

/**
 * Switches Do Not Disturb through the system NotificationManager; without the policy access
 * permission it leaves the filter as it is.
 */
class AndroidDndModeEnabler(context: Context) : DndModeChecker {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun isDndPermissionGiven(): Boolean = notificationManager.isNotificationPolicyAccessGranted

    override fun turnOnSilentMode() {
        if (isDndPermissionGiven()) {
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        }
    }

    override fun turnOffSilentMode() {
        if (isDndPermissionGiven()) {
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        }
    }
}
