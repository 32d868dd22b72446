/*
 * Provides the sleep repository from three collaborators: a response handler, the sleep API
 * service and the common API service. The factory stores only providers. Each get() resolves all
 * three in that order and passes them to the module's shared INSTANCE, and
 * checkNotNullFromProvides turns a null result into an exception.
 */
package level.game.feature_sleep.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_sleep.data.SleepApiService;
import level.game.feature_sleep.domain.SleepRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class SleepModule_ProvideSleepRepoFactory implements Factory<SleepRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<SleepApiService> sleepApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  /**
   * The constructor only keeps references, and none of the providers is invoked until get(), so
   * creating this factory resolves nothing.
   */
  public SleepModule_ProvideSleepRepoFactory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<SleepApiService> sleepApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.sleepApiServiceProvider = sleepApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public SleepRepo get() {
    return provideSleepRepo(responseHandlerProvider.get(), sleepApiServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static SleepModule_ProvideSleepRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SleepApiService> sleepApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new SleepModule_ProvideSleepRepoFactory(responseHandlerProvider, sleepApiServiceProvider, newCommonApiServiceProvider);
  }

  /**
   * This can be called without a factory instance when the caller already holds the three
   * dependencies, and the null check still applies.
   */
  public static SleepRepo provideSleepRepo(ResponseHandler responseHandler,
      SleepApiService sleepApiService, NewCommonApiService newCommonApiService) {
    return Preconditions.checkNotNullFromProvides(SleepModule.INSTANCE.provideSleepRepo(responseHandler, sleepApiService, newCommonApiService));
  }
}
