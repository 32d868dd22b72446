/*
 * Notification id plus flags marking an activity started, finished or skipped.
 */
package level.game.level_core.components

data class CoachNotificationEngineData(
    val notificationId: String = "",
    val activityStart: Boolean = false,
    val activityFinished: Boolean = false,
    val activitySkipped: Boolean = false,
)
