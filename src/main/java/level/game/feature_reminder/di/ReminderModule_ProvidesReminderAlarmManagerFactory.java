/*
 * Supplies a ReminderAlarmManager from an Android Context and a ReminderAlarmDao. get resolves
 * both providers, the context first, and passes them to providesReminderAlarmManager. That method
 * delegates to ReminderModule.INSTANCE and rejects a null result.
 */
package level.game.feature_reminder.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class ReminderModule_ProvidesReminderAlarmManagerFactory implements Factory<ReminderAlarmManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ReminderAlarmDao> reminderAlarmDaoProvider;

  public ReminderModule_ProvidesReminderAlarmManagerFactory(Provider<Context> contextProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    this.contextProvider = contextProvider;
    this.reminderAlarmDaoProvider = reminderAlarmDaoProvider;
  }

  @Override
  public ReminderAlarmManager get() {
    // Both providers are resolved on every get call, and nothing is cached in this factory.
    return providesReminderAlarmManager(contextProvider.get(), reminderAlarmDaoProvider.get());
  }

  public static ReminderModule_ProvidesReminderAlarmManagerFactory create(
      Provider<Context> contextProvider, Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    return new ReminderModule_ProvidesReminderAlarmManagerFactory(contextProvider, reminderAlarmDaoProvider);
  }

  /**
   * Serves callers that already hold a Context and a DAO. It applies the same null check as get,
   * so a null manager from the module fails here with a NullPointerException.
   */
  public static ReminderAlarmManager providesReminderAlarmManager(Context context,
      ReminderAlarmDao reminderAlarmDao) {
    return Preconditions.checkNotNullFromProvides(ReminderModule.INSTANCE.providesReminderAlarmManager(context, reminderAlarmDao));
  }
}
