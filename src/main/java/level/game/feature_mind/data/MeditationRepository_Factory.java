/*
 * Builds a MeditationRepository for Dagger from three providers: a MeditationApiService, a
 * ResponseHandler and a NewCommonApiService. The constructor and create() only store them. get()
 * resolves all three on each call and passes them to newInstance, which invokes the repository
 * constructor directly.
 */
package level.game.feature_mind.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MeditationRepository_Factory implements Factory<MeditationRepository> {
  private final Provider<MeditationApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public MeditationRepository_Factory(Provider<MeditationApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public MeditationRepository get() {
    // Unlike the PlayerModule factories, the repository comes from its constructor rather than a
    // module method, so no Preconditions check wraps the result. A new repository is created on
    // every get() unless the binding is scoped.
    return newInstance(apiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MeditationRepository_Factory create(Provider<MeditationApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MeditationRepository_Factory(apiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  public static MeditationRepository newInstance(MeditationApiService apiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    return new MeditationRepository(apiService, responseHandler, newCommonApiService);
  }
}
