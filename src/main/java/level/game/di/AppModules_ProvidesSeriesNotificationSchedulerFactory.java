/*
 * Supplies SeriesNotificaitonScheduler by pairing a Context with a SeriesNotificationSchedulerDao
 * and passing both to AppModules.INSTANCE.providesSeriesNotificationScheduler. The constructor and
 * create() only store the two providers, and both are resolved only when get() runs.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao;

public final class AppModules_ProvidesSeriesNotificationSchedulerFactory implements Factory<SeriesNotificaitonScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<SeriesNotificationSchedulerDao> seriesNotificationSchedulerDaoProvider;

  public AppModules_ProvidesSeriesNotificationSchedulerFactory(
      Provider<Context> contextProvider,
      Provider<SeriesNotificationSchedulerDao> seriesNotificationSchedulerDaoProvider) {
    this.contextProvider = contextProvider;
    this.seriesNotificationSchedulerDaoProvider = seriesNotificationSchedulerDaoProvider;
  }

  @Override
  public SeriesNotificaitonScheduler get() {
    // The Context is resolved before the DAO. Both are fetched anew on every call, and the
    // scheduler returned is whatever the module builds from that pair.
    return providesSeriesNotificationScheduler(contextProvider.get(), seriesNotificationSchedulerDaoProvider.get());
  }

  public static AppModules_ProvidesSeriesNotificationSchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<SeriesNotificationSchedulerDao> seriesNotificationSchedulerDaoProvider) {
    return new AppModules_ProvidesSeriesNotificationSchedulerFactory(contextProvider, seriesNotificationSchedulerDaoProvider);
  }

  public static SeriesNotificaitonScheduler providesSeriesNotificationScheduler(Context context,
      SeriesNotificationSchedulerDao seriesNotificationSchedulerDao) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // scheduler fails here at injection time.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesSeriesNotificationScheduler(context, seriesNotificationSchedulerDao));
  }
}
