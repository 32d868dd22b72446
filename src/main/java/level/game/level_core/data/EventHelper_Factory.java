/*
 * Builds EventHelper from four inputs: the user data repository, an Android Context, the
 * preferences manager and a CleverTapAPI instance. The factory keeps one provider per input. On
 * each get() it resolves all four, left to right, before calling the constructor, so a failure in
 * any provider stops the build. newInstance() lets a caller pass values it already holds.
 */
package level.game.level_core.data;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventHelper_Factory implements Factory<EventHelper> {
  private final Provider<UserDataRepository> userRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  /**
   * The CleverTap client arrives through a provider like any other dependency, so this class never
   * creates or configures it.
   */
  private final Provider<CleverTapAPI> cleverTapDefaultInstanceProvider;

  public EventHelper_Factory(Provider<UserDataRepository> userRepoProvider,
      Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CleverTapAPI> cleverTapDefaultInstanceProvider) {
    this.userRepoProvider = userRepoProvider;
    this.contextProvider = contextProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.cleverTapDefaultInstanceProvider = cleverTapDefaultInstanceProvider;
  }

  @Override
  public EventHelper get() {
    return newInstance(userRepoProvider.get(), contextProvider.get(), dataPreferencesManagerProvider.get(), cleverTapDefaultInstanceProvider.get());
  }

  public static EventHelper_Factory create(Provider<UserDataRepository> userRepoProvider,
      Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CleverTapAPI> cleverTapDefaultInstanceProvider) {
    return new EventHelper_Factory(userRepoProvider, contextProvider, dataPreferencesManagerProvider, cleverTapDefaultInstanceProvider);
  }

  /**
   * Each call constructs a separate EventHelper with the arguments in constructor order, and
   * nothing is cached.
   */
  public static EventHelper newInstance(UserDataRepository userRepo, Context context,
      DataPreferencesManager dataPreferencesManager, CleverTapAPI cleverTapDefaultInstance) {
    return new EventHelper(userRepo, context, dataPreferencesManager, cleverTapDefaultInstance);
  }
}
