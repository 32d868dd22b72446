package level.game.feature_reminder.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.feature_reminder.domain.ReminderAlarmManager
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.ReminderAlarmDao

/**
 * One ReminderAlarmManager for the app: the receiver that stops or snoozes a ringing alarm is
 * another instance than the one that started it, and must reach the same tone and vibration.
 */
@Module
@InstallIn(SingletonComponent::class)
object ReminderModule {

    @Provides
    fun providesDownloadsDao(database: LevelDatabase): ReminderAlarmDao = database.reminderAlarmDao()

    @Provides
    @Singleton
    fun providesReminderAlarmManager(
        @ApplicationContext context: Context,
        reminderAlarmDao: ReminderAlarmDao
    ): ReminderAlarmManager = ReminderAlarmManager(context, reminderAlarmDao)
}
