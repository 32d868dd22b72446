/*
 * Builds HallOfFameViewModel instances for Dagger. The three providers stored at construction
 * supply a repository, a JWT builder and a user data repository each time get() runs, and those
 * values go straight to the view model constructor through newInstance.
 */
package level.game.feature_hall_of_fame.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_hall_of_fame.domain.HallOfFameRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class HallOfFameViewModel_Factory implements Factory<HallOfFameViewModel> {
  private final Provider<HallOfFameRepo> repoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public HallOfFameViewModel_Factory(Provider<HallOfFameRepo> repoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.repoProvider = repoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public HallOfFameViewModel get() {
    // Each call pulls values from all three providers again, so whether instances are shared
    // depends on those providers, not on this factory.
    return newInstance(repoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get());
  }

  public static HallOfFameViewModel_Factory create(Provider<HallOfFameRepo> repoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new HallOfFameViewModel_Factory(repoProvider, jwtBuilderProvider, userDataRepositoryProvider);
  }

  /**
   * This static entry skips providers entirely, so a caller that already holds the three
   * dependencies can build the view model directly.
   */
  public static HallOfFameViewModel newInstance(HallOfFameRepo repo, JwtBuilder jwtBuilder,
      UserDataRepository userDataRepository) {
    return new HallOfFameViewModel(repo, jwtBuilder, userDataRepository);
  }
}
