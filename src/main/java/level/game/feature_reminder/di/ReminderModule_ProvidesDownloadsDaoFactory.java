/*
 * Supplies a ReminderAlarmDao built from a LevelDatabase. get resolves the database provider on
 * each call and passes the result to ReminderModule.INSTANCE.providesDownloadsDao.
 */
package level.game.feature_reminder.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class ReminderModule_ProvidesDownloadsDaoFactory implements Factory<ReminderAlarmDao> {
  private final Provider<LevelDatabase> databaseProvider;

  public ReminderModule_ProvidesDownloadsDaoFactory(Provider<LevelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReminderAlarmDao get() {
    return providesDownloadsDao(databaseProvider.get());
  }

  public static ReminderModule_ProvidesDownloadsDaoFactory create(
      Provider<LevelDatabase> databaseProvider) {
    return new ReminderModule_ProvidesDownloadsDaoFactory(databaseProvider);
  }

  public static ReminderAlarmDao providesDownloadsDao(LevelDatabase database) {
    // The database is resolved before the module runs. checkNotNullFromProvides turns a null DAO
    // into a NullPointerException, so null is never handed on to the classes that depend on the
    // DAO.
    return Preconditions.checkNotNullFromProvides(ReminderModule.INSTANCE.providesDownloadsDao(database));
  }
}
