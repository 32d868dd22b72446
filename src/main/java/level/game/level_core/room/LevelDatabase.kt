/*
 * Declares the app's Room database. It lists seven entity tables and the converters that store
 * lists and response objects as text, and it gives one accessor for each DAO. Room generates the
 * class behind each abstract accessor.
 */
package level.game.level_core.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import level.game.level_core.data.DownloadsDao
import level.game.level_core.room.dao.AppLaunchedDao
import level.game.level_core.room.dao.DiaryRoomDao
import level.game.level_core.room.dao.OfflineActivitiesDao
import level.game.level_core.room.dao.PersonalCoachDao
import level.game.level_core.room.dao.ReminderAlarmDao
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_core.room.entities.AppLaunchedDate
import level.game.level_core.room.entities.DiaryEntity
import level.game.level_core.room.entities.DownloadedItem
import level.game.level_core.room.entities.OfflineCompletedActivity
import level.game.level_core.room.entities.PersonalCoachMessages
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_core.room.entities.SeriesNotificationReminder
import level.game.level_core.room.typeconverters.ActivityResponseTypeConverter
import level.game.level_core.room.typeconverters.PersonalCoachTypeConverter
import level.game.level_core.room.typeconverters.StringListTypeConverter

/**
 * Room checks the schema at open, so any change to a listed entity needs a higher version and a
 * migration set up where the database is built. With exportSchema false, no schema JSON is written
 * for a later migration to be checked against.
 */
@Database(
    entities = [
        DownloadedItem::class,
        OfflineCompletedActivity::class,
        SeriesNotificationReminder::class,
        AppLaunchedDate::class,
        PersonalCoachMessages::class,
        DiaryEntity::class,
        ReminderAlarm::class,
    ],
    version = 1,
    exportSchema = false
)
/**
 * Converters apply to every entity and DAO of this database. For example, DiaryEntity.storedImages
 * and ReminderAlarm.repeatDays are stored through StringListTypeConverter as JSON array text.
 */
@TypeConverters(PersonalCoachTypeConverter::class, ActivityResponseTypeConverter::class, StringListTypeConverter::class)
abstract class LevelDatabase : RoomDatabase() {
    /**
     * DownloadsDao comes from the level_core.data package, not from room.dao like the other six
     * DAOs.
     */
    abstract fun downloadDao(): DownloadsDao
    abstract fun offlineActivitiesDao(): OfflineActivitiesDao
    abstract fun seriesNotificationSchedulerDao(): SeriesNotificationSchedulerDao
    abstract fun appLaunchedDao(): AppLaunchedDao
    abstract fun personalCoachDao(): PersonalCoachDao
    abstract fun diaryDao(): DiaryRoomDao
    abstract fun reminderAlarmDao(): ReminderAlarmDao
}
