/*
 * Produces a BodyRepo by resolving a BodyApiService, a ResponseHandler and a NewCommonApiService
 * from their providers and passing them to BodyModule.INSTANCE.providesBodyRepo. A null result
 * raises an exception instead of being injected. The providers are stored at construction and
 * queried only inside get(), so building the factory creates no dependencies.
 */
package level.game.feature_body.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_body.data.BodyApiService;
import level.game.feature_body.domain.BodyRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class BodyModule_ProvidesBodyRepoFactory implements Factory<BodyRepo> {
  private final Provider<BodyApiService> apiProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public BodyModule_ProvidesBodyRepoFactory(Provider<BodyApiService> apiProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiProvider = apiProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public BodyRepo get() {
    // No result is cached: each call re-queries all three providers and invokes the module method
    // again.
    return providesBodyRepo(apiProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static BodyModule_ProvidesBodyRepoFactory create(Provider<BodyApiService> apiProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new BodyModule_ProvidesBodyRepoFactory(apiProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  /**
   * Can be called directly with existing instances, passing them in the order api, handler, common
   * service to the module call.
   */
  public static BodyRepo providesBodyRepo(BodyApiService api, ResponseHandler responseHandler,
      NewCommonApiService newCommonApiService) {
    return Preconditions.checkNotNullFromProvides(BodyModule.INSTANCE.providesBodyRepo(api, responseHandler, newCommonApiService));
  }
}
