/*
 * Constructs the settings view model from three dependencies, each held as a provider so that
 * nothing is resolved until get() runs. get() pulls one value from each provider in constructor
 * order and hands them to newInstance, which calls the constructor directly.
 */
package level.game.feature_settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public SettingsViewModel_Factory(Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The providers are read in the order user data, settings repository, JwtBuilder, which must
    // match the constructor signature used in newInstance.
    return newInstance(userDataRepositoryProvider.get(), settingsRepositoryProvider.get(), jwtBuilderProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new SettingsViewModel_Factory(userDataRepositoryProvider, settingsRepositoryProvider, jwtBuilderProvider);
  }

  /**
   * Being static, this lets callers that already hold resolved instances build the view model
   * without any providers.
   */
  public static SettingsViewModel newInstance(UserDataRepository userDataRepository,
      SettingsRepository settingsRepository, JwtBuilder jwtBuilder) {
    return new SettingsViewModel(userDataRepository, settingsRepository, jwtBuilder);
  }
}
