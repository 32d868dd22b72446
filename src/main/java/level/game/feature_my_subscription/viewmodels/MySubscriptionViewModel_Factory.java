/*
 * Produces MySubscriptionViewModel instances from providers of a MySubscriptionRepo, a JwtBuilder
 * and a UserDataRepository. Each get() resolves the three providers and forwards them to
 * newInstance, which calls the constructor. create is the entry point for building the factory.
 */
package level.game.feature_my_subscription.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_my_subscription.data.MySubscriptionRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class MySubscriptionViewModel_Factory implements Factory<MySubscriptionViewModel> {
  /**
   * The repo, builder and repository are kept as providers, so they are fetched again for each
   * view model instead of captured once.
   */
  private final Provider<MySubscriptionRepo> mySubscriptionRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public MySubscriptionViewModel_Factory(Provider<MySubscriptionRepo> mySubscriptionRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.mySubscriptionRepoProvider = mySubscriptionRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public MySubscriptionViewModel get() {
    // Resolution follows the constructor order: the repo, then the JwtBuilder, then the
    // UserDataRepository. A fresh view model is returned on every call.
    return newInstance(mySubscriptionRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get());
  }

  public static MySubscriptionViewModel_Factory create(
      Provider<MySubscriptionRepo> mySubscriptionRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new MySubscriptionViewModel_Factory(mySubscriptionRepoProvider, jwtBuilderProvider, userDataRepositoryProvider);
  }

  public static MySubscriptionViewModel newInstance(MySubscriptionRepo mySubscriptionRepo,
      JwtBuilder jwtBuilder, UserDataRepository userDataRepository) {
    return new MySubscriptionViewModel(mySubscriptionRepo, jwtBuilder, userDataRepository);
  }
}
