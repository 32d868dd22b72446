/*
 * Assigns LevelContext's four dependency fields on an object that already exists. injectMembers()
 * resolves each provider once and writes the results through four static setters.
 * LevelContext_Factory also calls those setters directly after constructing the instance, so both
 * paths share the same assignment code. Because the setters write straight into the fields from
 * another class, those fields cannot be private.
 */
package level.game.level_core.components;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.room.domain.AppLaunchedTracker;

public final class LevelContext_MembersInjector implements MembersInjector<LevelContext> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesProvider;

  public LevelContext_MembersInjector(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
    this.dataPreferencesProvider = dataPreferencesProvider;
  }

  /**
   * Returns the interface type so callers depend only on MembersInjector. Each call builds a new
   * injector around the given providers.
   */
  public static MembersInjector<LevelContext> create(
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    return new LevelContext_MembersInjector(jwtBuilderProvider, notificationEngineApiServiceProvider, appLaunchedTrackerProvider, dataPreferencesProvider);
  }

  @Override
  public void injectMembers(LevelContext instance) {
    // Assignment order matches the factory: JWT builder, notification service, launch tracker,
    // preferences. Calling injectMembers again overwrites each field with whatever the providers
    // return at that time.
    injectJwtBuilder(instance, jwtBuilderProvider.get());
    injectNotificationEngineApiService(instance, notificationEngineApiServiceProvider.get());
    injectAppLaunchedTracker(instance, appLaunchedTrackerProvider.get());
    injectDataPreferences(instance, dataPreferencesProvider.get());
  }

  /**
   * This is a plain field write with no null check, so passing null stores null.
   */
  public static void injectJwtBuilder(LevelContext instance, JwtBuilder jwtBuilder) {
    instance.jwtBuilder = jwtBuilder;
  }

  public static void injectNotificationEngineApiService(LevelContext instance,
      NotificationEngineApiService notificationEngineApiService) {
    instance.notificationEngineApiService = notificationEngineApiService;
  }

  public static void injectAppLaunchedTracker(LevelContext instance,
      AppLaunchedTracker appLaunchedTracker) {
    instance.appLaunchedTracker = appLaunchedTracker;
  }

  public static void injectDataPreferences(LevelContext instance,
      DataPreferencesManager dataPreferences) {
    instance.dataPreferences = dataPreferences;
  }
}
