/*
 * Builds a SearchRepo for Dagger from three providers: a ResponseHandler, a SearchApiService and a
 * NewCommonApiService. It hands them to SearchModule.INSTANCE.providesSearchRepo. The static
 * create method wires the providers in, and get() resolves them on each call. providesSearchRepo
 * can also be called directly with ready-made instances.
 */
package level.game.feature_search.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_search.domain.SearchRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.SearchApiService;
import level.game.level_core.networking.ResponseHandler;

public final class SearchModule_ProvidesSearchRepoFactory implements Factory<SearchRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<SearchApiService> searchServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public SearchModule_ProvidesSearchRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public SearchRepo get() {
    // No SearchRepo is cached in this class. Each call resolves all three providers and asks the
    // module for a new result.
    return providesSearchRepo(responseHandlerProvider.get(), searchServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static SearchModule_ProvidesSearchRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new SearchModule_ProvidesSearchRepoFactory(responseHandlerProvider, searchServiceProvider, newCommonApiServiceProvider);
  }

  public static SearchRepo providesSearchRepo(ResponseHandler responseHandler,
      SearchApiService searchService, NewCommonApiService newCommonApiService) {
    // A null result from the module method is turned into a NullPointerException here, so callers
    // of this factory never receive null.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.providesSearchRepo(responseHandler, searchService, newCommonApiService));
  }
}
