/*
 * Fills seven dependency fields of a MainActivity from Dagger providers. The dependency graph
 * builds one injector through create, passing one provider per dependency. injectMembers then
 * pulls a value from each provider and hands it to a static setter that writes the matching field
 * on the activity. Each static setter can also be called on its own to set a single field.
 */
package level.game;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.domain.NetworkConnectionManager;
import level.game.navigation.Navigation;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider is held rather than its value, so nothing is fetched until injectMembers runs,
   * and every call of injectMembers calls get again on all seven.
   */
  private final Provider<LevelContext> levelContextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<LevelPlayerListener> levelPlayerListenerProvider;

  private final Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  public MainActivity_MembersInjector(Provider<LevelContext> levelContextProvider,
      Provider<Navigation> navigationProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    this.levelContextProvider = levelContextProvider;
    this.navigationProvider = navigationProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.levelPlayerListenerProvider = levelPlayerListenerProvider;
    this.seriesNotificaitonSchedulerProvider = seriesNotificaitonSchedulerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
  }

  /**
   * Static factory used in place of the constructor that adds no checks, so a null provider is
   * stored as given and only fails when injectMembers calls get on it.
   */
  public static MembersInjector<MainActivity> create(
      Provider<LevelContext> levelContextProvider, Provider<Navigation> navigationProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    return new MainActivity_MembersInjector(levelContextProvider, navigationProvider, networkConnectionManagerProvider, eventHelperProvider, levelPlayerListenerProvider, seriesNotificaitonSchedulerProvider, dataPreferencesManagerProvider);
  }

  /**
   * Fetches and writes the dependencies in a fixed order, levelContext first and
   * dataPreferencesManager last. If one provider's get throws, the fields before it are already
   * set and those after it stay unset. A null instance fails with NullPointerException inside the
   * first setter, after levelContextProvider.get has already run.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectLevelContext(instance, levelContextProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    injectEventHelper(instance, eventHelperProvider.get());
    injectLevelPlayerListener(instance, levelPlayerListenerProvider.get());
    injectSeriesNotificaitonScheduler(instance, seriesNotificaitonSchedulerProvider.get());
    injectDataPreferencesManager(instance, dataPreferencesManagerProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so MainActivity's field must be
   * visible from this package; the value is stored as given, null included.
   */
  public static void injectLevelContext(MainActivity instance, LevelContext levelContext) {
    instance.levelContext = levelContext;
  }

  public static void injectNavigation(MainActivity instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectNetworkConnectionManager(MainActivity instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  public static void injectEventHelper(MainActivity instance, EventHelper eventHelper) {
    instance.eventHelper = eventHelper;
  }

  public static void injectLevelPlayerListener(MainActivity instance,
      LevelPlayerListener levelPlayerListener) {
    instance.levelPlayerListener = levelPlayerListener;
  }

  public static void injectSeriesNotificaitonScheduler(MainActivity instance,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler) {
    instance.seriesNotificaitonScheduler = seriesNotificaitonScheduler;
  }

  public static void injectDataPreferencesManager(MainActivity instance,
      DataPreferencesManager dataPreferencesManager) {
    // This is the last field written by injectMembers, so by the time it is set, the six earlier
    // assignments have all happened, though any of them may hold null if its provider returned
    // null.
    instance.dataPreferencesManager = dataPreferencesManager;
  }
}
