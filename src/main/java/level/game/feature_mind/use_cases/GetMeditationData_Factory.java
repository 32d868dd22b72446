/*
 * Creates GetMeditationData instances from four dependencies: the meditation repository, a
 * JwtBuilder, a DndModeChecker and the DataPreferencesManager. get resolves each Provider once per
 * call, in that order. It hands the values to newInstance, which calls the GetMeditationData
 * constructor with the same argument order.
 */
package level.game.feature_mind.use_cases;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_mind.data.MeditationRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.DndModeChecker;

public final class GetMeditationData_Factory implements Factory<GetMeditationData> {
  private final Provider<MeditationRepository> meditationRepositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  /**
   * Only stores the Providers and defers resolution to get, so building the factory creates no
   * dependency.
   */
  public GetMeditationData_Factory(Provider<MeditationRepository> meditationRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    this.meditationRepositoryProvider = meditationRepositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
  }

  /**
   * Every call yields a fresh GetMeditationData, because newInstance always uses new, even when
   * the Providers return shared objects.
   */
  @Override
  public GetMeditationData get() {
    return newInstance(meditationRepositoryProvider.get(), jwtBuilderProvider.get(), dndModeCheckerProvider.get(), dataPreferencesManagerProvider.get());
  }

  public static GetMeditationData_Factory create(
      Provider<MeditationRepository> meditationRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    return new GetMeditationData_Factory(meditationRepositoryProvider, jwtBuilderProvider, dndModeCheckerProvider, dataPreferencesManagerProvider);
  }

  /**
   * Needs no Providers, so code that already holds the four objects can build the use case
   * directly.
   */
  public static GetMeditationData newInstance(MeditationRepository meditationRepository,
      JwtBuilder jwtBuilder, DndModeChecker dndModeChecker,
      DataPreferencesManager dataPreferencesManager) {
    return new GetMeditationData(meditationRepository, jwtBuilder, dndModeChecker, dataPreferencesManager);
  }
}
