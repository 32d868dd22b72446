/*
 * Builds IapViewModel instances for dependency injection. The constructor stores four providers,
 * and get() pulls one value from each and passes them to newInstance, which calls the IapViewModel
 * constructor. create() is the static way to build the factory from those providers. newInstance
 * lets callers that already hold the dependencies skip the providers.
 */
package level.game.feature_iap.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_iap.domain.IapUseCase;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class IapViewModel_Factory implements Factory<IapViewModel> {
  private final Provider<IapUseCase> iapUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public IapViewModel_Factory(Provider<IapUseCase> iapUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider, Provider<UrlShareHelper> urlShareHelperProvider) {
    this.iapUseCaseProvider = iapUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public IapViewModel get() {
    // Each call asks every provider again and this factory caches nothing, so whether view models
    // share dependencies is decided by each provider, not here.
    return newInstance(iapUseCaseProvider.get(), userDataRepositoryProvider.get(), eventHelperProvider.get(), urlShareHelperProvider.get());
  }

  public static IapViewModel_Factory create(Provider<IapUseCase> iapUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider, Provider<UrlShareHelper> urlShareHelperProvider) {
    return new IapViewModel_Factory(iapUseCaseProvider, userDataRepositoryProvider, eventHelperProvider, urlShareHelperProvider);
  }

  /**
   * Argument order must match the IapViewModel constructor: use case, repository, event helper,
   * then share helper.
   */
  public static IapViewModel newInstance(IapUseCase iuc, UserDataRepository repository,
      EventHelper helper, UrlShareHelper urlShareHelper) {
    return new IapViewModel(iuc, repository, helper, urlShareHelper);
  }
}
