/*
 * Constructs FreeTrialViewModel instances for Dagger from a PurchaseHandler, UserDataRepository,
 * EventHelper and LevelContext. Each dependency is held as a provider and resolved only inside
 * get(), which forwards the four values to newInstance and so to the view model constructor;
 * nothing is cached, so every get() yields a new view model.
 */
package level.game.feature_free_trial.presentation.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_free_trial.data.PurchaseHandler;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.UserDataRepository;

public final class FreeTrialViewModel_Factory implements Factory<FreeTrialViewModel> {
  /**
   * Providers are kept rather than values, so building the dependencies waits until a view model
   * is requested.
   */
  private final Provider<PurchaseHandler> purchaseHandlerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<LevelContext> levelContextProvider;

  public FreeTrialViewModel_Factory(Provider<PurchaseHandler> purchaseHandlerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider, Provider<LevelContext> levelContextProvider) {
    this.purchaseHandlerProvider = purchaseHandlerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public FreeTrialViewModel get() {
    // Dependencies are fetched in constructor order, and each call builds a separate view model.
    return newInstance(purchaseHandlerProvider.get(), userDataRepositoryProvider.get(), eventHelperProvider.get(), levelContextProvider.get());
  }

  public static FreeTrialViewModel_Factory create(Provider<PurchaseHandler> purchaseHandlerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider, Provider<LevelContext> levelContextProvider) {
    return new FreeTrialViewModel_Factory(purchaseHandlerProvider, userDataRepositoryProvider, eventHelperProvider, levelContextProvider);
  }

  /**
   * Creates the view model from already resolved dependencies without touching any provider.
   */
  public static FreeTrialViewModel newInstance(PurchaseHandler purchaseHandler,
      UserDataRepository userDataRepository, EventHelper eventHelper,
      LevelContext levelContext) {
    return new FreeTrialViewModel(purchaseHandler, userDataRepository, eventHelper, levelContext);
  }
}
