/*
 * Builds DataPreferencesManager from one Context provider, which is asked once per get() call.
 * newInstance() takes the Context directly, and create() wraps the provider.
 */
package level.game.level_core.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPreferencesManager_Factory implements Factory<DataPreferencesManager> {
  /**
   * The type only requires some Context, so which one arrives depends on the binding behind this
   * provider.
   */
  private final Provider<Context> appContextProvider;

  public DataPreferencesManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataPreferencesManager get() {
    return newInstance(appContextProvider.get());
  }

  public static DataPreferencesManager_Factory create(Provider<Context> appContextProvider) {
    return new DataPreferencesManager_Factory(appContextProvider);
  }

  public static DataPreferencesManager newInstance(Context appContext) {
    return new DataPreferencesManager(appContext);
  }
}
