/*
 * Creates SearchViewModel instances from three providers: the search repository, a JwtBuilder and
 * the PreviousSearchesManager. Each get() resolves all three and calls newInstance. newInstance
 * invokes the constructor directly and can be used without providers.
 */
package level.game.feature_search.presentaion;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_search.data.PreviousSearchesManager;
import level.game.feature_search.domain.SearchRepo;
import level.game.level_core.data.JwtBuilder;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRepo> searchRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<PreviousSearchesManager> previousSearchesManagerProvider;

  public SearchViewModel_Factory(Provider<SearchRepo> searchRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<PreviousSearchesManager> previousSearchesManagerProvider) {
    this.searchRepoProvider = searchRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.previousSearchesManagerProvider = previousSearchesManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // The arguments follow the constructor's own order: repository, JwtBuilder, then
    // PreviousSearchesManager. A change to the constructor signature means changing this call and
    // newInstance together.
    return newInstance(searchRepoProvider.get(), jwtBuilderProvider.get(), previousSearchesManagerProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SearchRepo> searchRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<PreviousSearchesManager> previousSearchesManagerProvider) {
    return new SearchViewModel_Factory(searchRepoProvider, jwtBuilderProvider, previousSearchesManagerProvider);
  }

  public static SearchViewModel newInstance(SearchRepo searchRepo, JwtBuilder jwtBuilder,
      PreviousSearchesManager previousSearchesManager) {
    // Unlike the module-backed factories, no null check applies here, because a constructor call
    // cannot return null.
    return new SearchViewModel(searchRepo, jwtBuilder, previousSearchesManager);
  }
}
