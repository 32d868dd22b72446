/*
 * Builds a CoachRepo for Dagger. The factory holds a Provider for each of four dependencies, and
 * get() resolves all four and passes them to CoachModule.providesCoachRepo. The static
 * providesCoachRepo serves callers that already hold the objects. Nothing is cached, so each get()
 * returns whatever the module yields for that call.
 */
package level.game.feature_coaches.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_coaches.data.CoachApiService;
import level.game.feature_coaches.domain.CoachRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class CoachModule_ProvidesCoachRepoFactory implements Factory<CoachRepo> {
  /**
   * Keeping providers defers resolution of each dependency until get() runs.
   */
  private final Provider<CoachApiService> coachApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public CoachModule_ProvidesCoachRepoFactory(Provider<CoachApiService> coachApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.coachApiServiceProvider = coachApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public CoachRepo get() {
    // Providers are queried left to right in the order API service, handler, common service, new
    // common service. This differs from the breathwork repo factory and must match the CoachModule
    // method's parameters.
    return providesCoachRepo(coachApiServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static CoachModule_ProvidesCoachRepoFactory create(
      Provider<CoachApiService> coachApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new CoachModule_ProvidesCoachRepoFactory(coachApiServiceProvider, responseHandlerProvider, commonApiServiceProvider, newCommonApiServiceProvider);
  }

  public static CoachRepo providesCoachRepo(CoachApiService coachApiService,
      ResponseHandler responseHandler, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService) {
    // A null from the module causes checkNotNullFromProvides to throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CoachModule.INSTANCE.providesCoachRepo(coachApiService, responseHandler, commonApiService, newCommonApiService));
  }
}
