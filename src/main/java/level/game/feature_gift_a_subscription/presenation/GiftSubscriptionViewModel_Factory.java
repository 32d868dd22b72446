/*
 * Builds a GiftSubscriptionViewModel from six dependencies, each held as a Provider so nothing is
 * resolved until a view model is requested. The dependency graph gets the factory through create,
 * then calls get, which pulls one value from every provider and passes them to newInstance, which
 * calls the view model constructor. Constructor, create, get and newInstance all take the same six
 * types in the same order. No two parameters share a type, so a misordered argument fails to
 * compile instead of wiring the wrong object.
 */
package level.game.feature_gift_a_subscription.presenation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_gift_a_subscription.domain.GiftRepo;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class GiftSubscriptionViewModel_Factory implements Factory<GiftSubscriptionViewModel> {
  /**
   * Providers are stored unresolved; each one is only asked for a value inside get, so building
   * the factory never creates any dependency.
   */
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<GiftRepo> giftRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public GiftSubscriptionViewModel_Factory(Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<GiftRepo> giftRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.giftRepoProvider = giftRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public GiftSubscriptionViewModel get() {
    // Every call resolves all six providers again, so whether two view models share a dependency
    // depends on how that provider is scoped, not on this factory.
    return newInstance(paymentProcessorProvider.get(), giftRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), urlShareHelperProvider.get(), eventHelperProvider.get());
  }

  public static GiftSubscriptionViewModel_Factory create(
      Provider<PaymentProcessor> paymentProcessorProvider, Provider<GiftRepo> giftRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider) {
    return new GiftSubscriptionViewModel_Factory(paymentProcessorProvider, giftRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, urlShareHelperProvider, eventHelperProvider);
  }

  /**
   * Static, so code that already holds resolved dependencies can build the view model directly
   * without wrapping them in providers.
   */
  public static GiftSubscriptionViewModel newInstance(PaymentProcessor paymentProcessor,
      GiftRepo giftRepo, JwtBuilder jwtBuilder, UserDataRepository userDataRepository,
      UrlShareHelper urlShareHelper, EventHelper eventHelper) {
    return new GiftSubscriptionViewModel(paymentProcessor, giftRepo, jwtBuilder, userDataRepository, urlShareHelper, eventHelper);
  }
}
