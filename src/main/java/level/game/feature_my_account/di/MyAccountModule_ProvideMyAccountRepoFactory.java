/*
 * Builds a MyAccountRepo by resolving three dependencies from their providers and passing them to
 * MyAccountModule.INSTANCE.provideMyAccountRepo. get() and the static provideMyAccountRepo share
 * one null check, so a caller that skips the factory instance gets the same result rules.
 */
package level.game.feature_my_account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_my_account.data.MyAccountApiService;
import level.game.feature_my_account.domain.MyAccountRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MyAccountModule_ProvideMyAccountRepoFactory implements Factory<MyAccountRepo> {
  /**
   * Providers are stored instead of resolved values, so each get() asks them again. Whether that
   * yields a new or a shared object depends on each provider.
   */
  private final Provider<MyAccountApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public MyAccountModule_ProvideMyAccountRepoFactory(
      Provider<MyAccountApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public MyAccountRepo get() {
    // Providers are resolved in argument order: the account api service, then the response
    // handler, then the new common api service.
    return provideMyAccountRepo(apiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MyAccountModule_ProvideMyAccountRepoFactory create(
      Provider<MyAccountApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MyAccountModule_ProvideMyAccountRepoFactory(apiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  public static MyAccountRepo provideMyAccountRepo(MyAccountApiService apiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(MyAccountModule.INSTANCE.provideMyAccountRepo(apiService, responseHandler, newCommonApiService));
  }
}
