/*
 * Produces a HallOfFameRepo from an API service and a ResponseHandler. get resolves both providers
 * on each call and passes them to HallOfFameModule.INSTANCE.providesHallOfFameRepo.
 * checkNotNullFromProvides guards that method's result, so a null repo raises NullPointerException
 * instead of being injected.
 */
package level.game.feature_hall_of_fame.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_hall_of_fame.data.HallOfFameApiService;
import level.game.feature_hall_of_fame.domain.HallOfFameRepo;
import level.game.level_core.networking.ResponseHandler;

public final class HallOfFameModule_ProvidesHallOfFameRepoFactory implements Factory<HallOfFameRepo> {
  private final Provider<HallOfFameApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public HallOfFameModule_ProvidesHallOfFameRepoFactory(
      Provider<HallOfFameApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public HallOfFameRepo get() {
    // API service comes first and response handler second here, which is the reverse of the group
    // meditation repo factory's order. Keep this order matched to providesHallOfFameRepo's
    // signature.
    return providesHallOfFameRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static HallOfFameModule_ProvidesHallOfFameRepoFactory create(
      Provider<HallOfFameApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new HallOfFameModule_ProvidesHallOfFameRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static HallOfFameRepo providesHallOfFameRepo(HallOfFameApiService apiService,
      ResponseHandler responseHandler) {
    // The wrapped call returns the module's object unchanged when it is non-null.
    return Preconditions.checkNotNullFromProvides(HallOfFameModule.INSTANCE.providesHallOfFameRepo(apiService, responseHandler));
  }
}
