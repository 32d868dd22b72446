/*
 * Builds XPShopViewModel instances for Dagger by taking one value from each of six providers and
 * passing them to the view model's constructor. The providers are set once in the constructor and
 * kept in final fields. get() resolves all of them on every call. newInstance() lets a caller that
 * already holds the six dependencies skip the providers, and create() is a static shorthand for
 * the constructor.
 */
package level.game.feature_xp_shop.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_xp_shop.domain.XPShopRepository;
import level.game.feature_xp_shop.domain.XpShopUseCase;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class XPShopViewModel_Factory implements Factory<XPShopViewModel> {
  /**
   * The fields hold providers rather than values, so no dependency is resolved until get() runs.
   */
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<XPShopRepository> xpShopRepoProvider;

  private final Provider<UserDataRepository> userDataRepoProvider;

  private final Provider<XpShopUseCase> xpShopUseCaseProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<Context> contextProvider;

  public XPShopViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<XPShopRepository> xpShopRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<XpShopUseCase> xpShopUseCaseProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<Context> contextProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.xpShopRepoProvider = xpShopRepoProvider;
    this.userDataRepoProvider = userDataRepoProvider;
    this.xpShopUseCaseProvider = xpShopUseCaseProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public XPShopViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order,
    // from the JWT builder first to the context last. If a provider throws, construction stops
    // before the view model exists, and every call builds a new XPShopViewModel.
    return newInstance(jwtBuilderProvider.get(), xpShopRepoProvider.get(), userDataRepoProvider.get(), xpShopUseCaseProvider.get(), dataPreferencesManagerProvider.get(), contextProvider.get());
  }

  public static XPShopViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<XPShopRepository> xpShopRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<XpShopUseCase> xpShopUseCaseProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<Context> contextProvider) {
    return new XPShopViewModel_Factory(jwtBuilderProvider, xpShopRepoProvider, userDataRepoProvider, xpShopUseCaseProvider, dataPreferencesManagerProvider, contextProvider);
  }

  /**
   * Takes already-resolved dependencies in the same order as the view model constructor and
   * forwards them unchanged.
   */
  public static XPShopViewModel newInstance(JwtBuilder jwtBuilder,
      XPShopRepository xpShopRepo, UserDataRepository userDataRepo, XpShopUseCase xpShopUseCase,
      DataPreferencesManager dataPreferencesManager, Context context) {
    return new XPShopViewModel(jwtBuilder, xpShopRepo, userDataRepo, xpShopUseCase, dataPreferencesManager, context);
  }
}
