/*
 * Builds GetAllWorkoutsUseCase through BodyModule.INSTANCE.providesGetWorkoutUseCase, feeding it a
 * BodyRepo, a JwtBuilder, a DndModeChecker and a DataPreferencesManager. The four providers are
 * held from construction and resolved together inside get(), so each request obtains objects from
 * them before the module method runs. The static providesGetWorkoutUseCase offers the same path to
 * callers that already hold the four objects. Both paths reject a null use case with an exception.
 */
package level.game.feature_body.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_body.domain.BodyRepo;
import level.game.feature_body.use_cases.GetAllWorkoutsUseCase;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.DndModeChecker;

public final class BodyModule_ProvidesGetWorkoutUseCaseFactory implements Factory<GetAllWorkoutsUseCase> {
  private final Provider<BodyRepo> bodyRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  public BodyModule_ProvidesGetWorkoutUseCaseFactory(Provider<BodyRepo> bodyRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    this.bodyRepoProvider = bodyRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
  }

  @Override
  public GetAllWorkoutsUseCase get() {
    // The use case is not memoised here, so two calls to get() invoke the module method twice and
    // query each provider twice.
    return providesGetWorkoutUseCase(bodyRepoProvider.get(), jwtBuilderProvider.get(), dndModeCheckerProvider.get(), dataPreferencesManagerProvider.get());
  }

  public static BodyModule_ProvidesGetWorkoutUseCaseFactory create(
      Provider<BodyRepo> bodyRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    return new BodyModule_ProvidesGetWorkoutUseCaseFactory(bodyRepoProvider, jwtBuilderProvider, dndModeCheckerProvider, dataPreferencesManagerProvider);
  }

  /**
   * The JwtBuilder parameter is named jwtBuilderUseCase but is passed through unchanged as the
   * second module argument.
   */
  public static GetAllWorkoutsUseCase providesGetWorkoutUseCase(BodyRepo bodyRepo,
      JwtBuilder jwtBuilderUseCase, DndModeChecker dndModeChecker,
      DataPreferencesManager dataPreferencesManager) {
    return Preconditions.checkNotNullFromProvides(BodyModule.INSTANCE.providesGetWorkoutUseCase(bodyRepo, jwtBuilderUseCase, dndModeChecker, dataPreferencesManager));
  }
}
