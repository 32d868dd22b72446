/*
 * Builds SeeAllRepository objects for Dagger from a NewCommonApiService and a ResponseHandler,
 * both held as Providers. get resolves the two providers and routes them through newInstance,
 * which calls the constructor. newInstance is static, so callers that already hold concrete values
 * can skip the providers.
 */
package level.game.utils.see_all;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class SeeAllRepository_Factory implements Factory<SeeAllRepository> {
  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public SeeAllRepository_Factory(Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public SeeAllRepository get() {
    // Each call constructs a new repository; sharing one instance depends on scoping applied
    // outside this factory.
    return newInstance(newCommonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static SeeAllRepository_Factory create(
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new SeeAllRepository_Factory(newCommonApiServiceProvider, responseHandlerProvider);
  }

  public static SeeAllRepository newInstance(NewCommonApiService newCommonApiService,
      ResponseHandler responseHandler) {
    return new SeeAllRepository(newCommonApiService, responseHandler);
  }
}
