/*
 * Builds PersonalCoachViewModel instances for Dagger. The three providers captured at construction
 * are each queried once per get() call, in the order repo, user data, JWT builder, and their
 * results go to the view model's constructor through newInstance.
 */
package level.game.feature_personal_coach.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_personal_coach.domain.PersonalCoachRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class PersonalCoachViewModel_Factory implements Factory<PersonalCoachViewModel> {
  private final Provider<PersonalCoachRepo> repoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public PersonalCoachViewModel_Factory(Provider<PersonalCoachRepo> repoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.repoProvider = repoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public PersonalCoachViewModel get() {
    // Every call asks each provider anew, so whether the view model gets shared or fresh
    // dependencies depends on how those providers are scoped, not on this factory.
    return newInstance(repoProvider.get(), userDataRepositoryProvider.get(), jwtBuilderProvider.get());
  }

  public static PersonalCoachViewModel_Factory create(Provider<PersonalCoachRepo> repoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new PersonalCoachViewModel_Factory(repoProvider, userDataRepositoryProvider, jwtBuilderProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model without providers.
   */
  public static PersonalCoachViewModel newInstance(PersonalCoachRepo repo,
      UserDataRepository userDataRepository, JwtBuilder jwtBuilder) {
    return new PersonalCoachViewModel(repo, userDataRepository, jwtBuilder);
  }
}
