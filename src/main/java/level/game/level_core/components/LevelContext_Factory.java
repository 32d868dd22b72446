/*
 * Builds a LevelContext with its no-argument constructor, then fills its four dependencies by
 * field assignment through LevelContext_MembersInjector instead of through constructor parameters.
 * Each get() makes a fresh instance and asks every provider once, in this fixed order: JWT
 * builder, notification engine API service, app-launched tracker, data preferences. newInstance()
 * returns the bare object without any of those fields set by this factory.
 */
package level.game.level_core.components;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.room.domain.AppLaunchedTracker;

public final class LevelContext_Factory implements Factory<LevelContext> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesProvider;

  public LevelContext_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
    this.dataPreferencesProvider = dataPreferencesProvider;
  }

  @Override
  public LevelContext get() {
    // Until the four inject calls below finish, this factory has not yet assigned the instance's
    // dependency fields. The object is not handed out before return.
    LevelContext instance = newInstance();
    LevelContext_MembersInjector.injectJwtBuilder(instance, jwtBuilderProvider.get());
    LevelContext_MembersInjector.injectNotificationEngineApiService(instance, notificationEngineApiServiceProvider.get());
    LevelContext_MembersInjector.injectAppLaunchedTracker(instance, appLaunchedTrackerProvider.get());
    LevelContext_MembersInjector.injectDataPreferences(instance, dataPreferencesProvider.get());
    return instance;
  }

  public static LevelContext_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    return new LevelContext_Factory(jwtBuilderProvider, notificationEngineApiServiceProvider, appLaunchedTrackerProvider, dataPreferencesProvider);
  }

  /**
   * A caller that uses this directly must set the fields itself, for example through
   * LevelContext_MembersInjector.injectMembers.
   */
  public static LevelContext newInstance() {
    return new LevelContext();
  }
}
