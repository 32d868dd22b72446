/*
 * Produces a WisdomStoriesRepo by delegating to WisdomStoryModule.INSTANCE.provideWisdomStoryRepo
 * with three dependencies taken from providers. The constructor and create() only store the
 * providers. get() resolves all three, then the static provideWisdomStoryRepo makes the module
 * call and rejects a null result. That static method can also be called directly with ready-made
 * dependencies.
 */
package level.game.feature_wisdom_stories.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_wisdom_stories.data.WisdomStoriesApiService;
import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo;
import level.game.level_core.data.SearchApiService;
import level.game.level_core.networking.ResponseHandler;

public final class WisdomStoryModule_ProvideWisdomStoryRepoFactory implements Factory<WisdomStoriesRepo> {
  private final Provider<WisdomStoriesApiService> wisdomStoriesApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<SearchApiService> searchApiServiceProvider;

  public WisdomStoryModule_ProvideWisdomStoryRepoFactory(
      Provider<WisdomStoriesApiService> wisdomStoriesApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchApiServiceProvider) {
    this.wisdomStoriesApiServiceProvider = wisdomStoriesApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.searchApiServiceProvider = searchApiServiceProvider;
  }

  @Override
  public WisdomStoriesRepo get() {
    // The providers are queried on every call, in the order API service, response handler, search
    // service, which matches the module method's parameters; whether the same repository comes
    // back each time depends on the module and providers, not on this factory.
    return provideWisdomStoryRepo(wisdomStoriesApiServiceProvider.get(), responseHandlerProvider.get(), searchApiServiceProvider.get());
  }

  public static WisdomStoryModule_ProvideWisdomStoryRepoFactory create(
      Provider<WisdomStoriesApiService> wisdomStoriesApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchApiServiceProvider) {
    return new WisdomStoryModule_ProvideWisdomStoryRepoFactory(wisdomStoriesApiServiceProvider, responseHandlerProvider, searchApiServiceProvider);
  }

  public static WisdomStoriesRepo provideWisdomStoryRepo(
      WisdomStoriesApiService wisdomStoriesApiService, ResponseHandler responseHandler,
      SearchApiService searchApiService) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive a null repository.
    return Preconditions.checkNotNullFromProvides(WisdomStoryModule.INSTANCE.provideWisdomStoryRepo(wisdomStoriesApiService, responseHandler, searchApiService));
  }
}
