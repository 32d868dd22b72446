/*
 * Manages local series and coach reminders in series_notification_reminder. Rows can be deleted by
 * the row itself, by series, by notificationId, or as every series but one. Rows can be looked up
 * by activity, by scheduled state or by coach flag, and isScheduled and isCoachReminder are
 * compared as integers.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import level.game.level_core.room.entities.SeriesNotificationReminder

@Dao
interface SeriesNotificationSchedulerDao {
    /**
     * notificationId is generated when it is 0; REPLACE overwrites a stored row that has the same
     * notificationId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(notification: SeriesNotificationReminder)

    @Delete
    suspend fun deleteNotification(notification: SeriesNotificationReminder)

    @Update
    suspend fun updateNotification(notification: SeriesNotificationReminder)

    /**
     * Overload of deleteNotification that removes every reminder of one series.
     */
    @Query("delete from series_notification_reminder where seriesId = :seriesId")
    suspend fun deleteNotification(seriesId: Int)

    @Query("delete from series_notification_reminder where notificationId = :notificationId")
    suspend fun deleteCoachReminderNotification(notificationId: Long)

    /**
     * Removes every row whose seriesId differs, which leaves only the given series.
     */
    @Query("delete from series_notification_reminder where seriesId != :seriesId")
    suspend fun deleteNotificationOfDifferentSeries(seriesId: Int)

    /**
     * Returns a single row; when several rows share that activityId, Room returns the first one
     * the query yields.
     */
    @Query("select * from series_notification_reminder where activityId = :id")
    suspend fun getNotificationFromId(id: Int): SeriesNotificationReminder?

    @Query("select * from series_notification_reminder where isScheduled = 1")
    suspend fun getScheduledNotification(): List<SeriesNotificationReminder>

    /**
     * Same query as getScheduledNotification, but it returns only the first scheduled row, or null
     * when there is none.
     */
    @Query("select * from series_notification_reminder where isScheduled = 1")
    suspend fun returnScheduledNotification(): SeriesNotificationReminder?

    @Query("select * from series_notification_reminder where isCoachReminder = :isCoachReminder AND isScheduled = 1")
    suspend fun getScheduledNotifications(isCoachReminder: Int): SeriesNotificationReminder?

    @Query("select * from series_notification_reminder where isCoachReminder = 1")
    suspend fun getCoachReminderNotification(): List<SeriesNotificationReminder>

    /**
     * Only scheduled rows of that activity are returned; an empty list means nothing is pending
     * for it.
     */
    @Query("select * from series_notification_reminder where activityId = :activityId AND isScheduled = 1")
    suspend fun getDetailsFromActivityId(activityId: Int): List<SeriesNotificationReminder>
}
