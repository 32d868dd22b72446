/*
 * Builds ReferralViewModel instances from four injected dependencies: a JWT builder, the referral
 * and user-data repositories, and a URL share helper. The constructor only stores the providers,
 * and nothing is resolved until get() runs. get() then pulls one value from each provider and
 * hands them to newInstance, the single place that calls the ReferralViewModel constructor.
 */
package level.game.level_core.screens.referral;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.ReferralRepository;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  /**
   * Providers are held rather than resolved values, so each get() call asks them afresh instead of
   * reusing an object captured when the factory was made.
   */
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ReferralRepository> referralRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public ReferralViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ReferralRepository> referralRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.referralRepositoryProvider = referralRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public ReferralViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // jwtBuilder, referralRepository, userDataRepository, urlShareHelper. A provider that throws
    // stops the build before the later ones are touched.
    return newInstance(jwtBuilderProvider.get(), referralRepositoryProvider.get(), userDataRepositoryProvider.get(), urlShareHelperProvider.get());
  }

  public static ReferralViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ReferralRepository> referralRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    return new ReferralViewModel_Factory(jwtBuilderProvider, referralRepositoryProvider, userDataRepositoryProvider, urlShareHelperProvider);
  }

  public static ReferralViewModel newInstance(JwtBuilder jwtBuilder,
      ReferralRepository referralRepository, UserDataRepository userDataRepository,
      UrlShareHelper urlShareHelper) {
    return new ReferralViewModel(jwtBuilder, referralRepository, userDataRepository, urlShareHelper);
  }
}
