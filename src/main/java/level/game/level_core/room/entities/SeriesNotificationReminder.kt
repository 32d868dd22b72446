package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A local reminder for the next activity of a series (or a coach reminder); isScheduled and
 * isCoachReminder hold 1 for true.
 */
@Entity(tableName = "series_notification_reminder")
data class SeriesNotificationReminder(
    @PrimaryKey(autoGenerate = true) val notificationId: Long = 0,
    val coachImageUrl: String,
    val activityId: Int,
    val activityName: String,
    val totalActivitiesInSeries: Int,
    val currentDayOfNotification: Int,
    val numberOfDismisses: Int,
    val alarmDate: Int,
    val alarmMonth: Int,
    val alarmYear: Int,
    val alarmHours: Int,
    val alarmMinutes: Int,
    val isScheduled: Int,
    val activityType: Int,
    val seriesId: Int,
    val coachName: String? = null,
    val isCoachReminder: Int? = null,
)
