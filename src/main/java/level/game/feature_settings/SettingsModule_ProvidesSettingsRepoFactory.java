/*
 * Builds the settings repository from an API service that is obtained lazily through a provider.
 * On each get() it asks the provider again, passes the service to the module's method, and fails
 * with an exception if the module returns null.
 */
package level.game.feature_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSettingsRepoFactory implements Factory<SettingsRepository> {
  private final Provider<SettingsAPiService> apiServiceProvider;

  public SettingsModule_ProvidesSettingsRepoFactory(
      Provider<SettingsAPiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Nothing is cached here, so each get() yields whatever the module returns for that call.
   */
  @Override
  public SettingsRepository get() {
    return providesSettingsRepo(apiServiceProvider.get());
  }

  public static SettingsModule_ProvidesSettingsRepoFactory create(
      Provider<SettingsAPiService> apiServiceProvider) {
    return new SettingsModule_ProvidesSettingsRepoFactory(apiServiceProvider);
  }

  public static SettingsRepository providesSettingsRepo(SettingsAPiService apiService) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSettingsRepo(apiService));
  }
}
