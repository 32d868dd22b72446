/*
 * Builds a BreathworkRepo for Dagger from four dependencies. The factory keeps one Provider for
 * each; every get() pulls a value from all four and passes them to
 * BreathworkModule.providesBreathwokRepo. The static providesBreathwokRepo lets callers that
 * already hold the four objects skip the providers. Nothing is cached here, so each get() yields
 * whatever the module returns for that call.
 */
package level.game.feature_breathwork.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_breathwork.data.BreathworkApiService;
import level.game.feature_breathwork.domain.BreathworkRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class BreathworkModule_ProvidesBreathwokRepoFactory implements Factory<BreathworkRepo> {
  /**
   * Providers are kept rather than values, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<BreathworkApiService> breathworkApiServiceProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public BreathworkModule_ProvidesBreathwokRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<BreathworkApiService> breathworkApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.breathworkApiServiceProvider = breathworkApiServiceProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public BreathworkRepo get() {
    // Java evaluates arguments left to right, so the providers are queried in the order handler,
    // API service, common service, new common service; that order must match the module method's
    // parameter list.
    return providesBreathwokRepo(responseHandlerProvider.get(), breathworkApiServiceProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static BreathworkModule_ProvidesBreathwokRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<BreathworkApiService> breathworkApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new BreathworkModule_ProvidesBreathwokRepoFactory(responseHandlerProvider, breathworkApiServiceProvider, commonApiServiceProvider, newCommonApiServiceProvider);
  }

  public static BreathworkRepo providesBreathwokRepo(ResponseHandler responseHandler,
      BreathworkApiService breathworkApiService, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(BreathworkModule.INSTANCE.providesBreathwokRepo(responseHandler, breathworkApiService, commonApiService, newCommonApiService));
  }
}
