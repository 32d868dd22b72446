/*
 * Creates WisdomStoriesViewModel objects from two providers, a JwtBuilder and a WisdomStoriesRepo.
 * The providers are stored at construction and resolved only in get(). get() hands both values to
 * newInstance and so to the view model constructor, which gives a new view model on each call.
 */
package level.game.feature_wisdom_stories.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo;
import level.game.level_core.data.JwtBuilder;

public final class WisdomStoriesViewModel_Factory implements Factory<WisdomStoriesViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<WisdomStoriesRepo> wisdomStoriesRepoProvider;

  public WisdomStoriesViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<WisdomStoriesRepo> wisdomStoriesRepoProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.wisdomStoriesRepoProvider = wisdomStoriesRepoProvider;
  }

  @Override
  public WisdomStoriesViewModel get() {
    return newInstance(jwtBuilderProvider.get(), wisdomStoriesRepoProvider.get());
  }

  public static WisdomStoriesViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<WisdomStoriesRepo> wisdomStoriesRepoProvider) {
    return new WisdomStoriesViewModel_Factory(jwtBuilderProvider, wisdomStoriesRepoProvider);
  }

  public static WisdomStoriesViewModel newInstance(JwtBuilder jwtBuilder,
      WisdomStoriesRepo wisdomStoriesRepo) {
    // Passes both arguments through unchanged, in the order jwtBuilder then repo, with no null
    // checks of its own.
    return new WisdomStoriesViewModel(jwtBuilder, wisdomStoriesRepo);
  }
}
