/*
 * Resolves the HistoryRepo binding through HistoryModule's provideHistoryRepo method rather than a
 * constructor. get() takes a streak API service, a common API service and a response handler from
 * the stored providers. It passes them to the static provideHistoryRepo, which forwards them to
 * the HistoryModule.INSTANCE singleton and checks the result.
 */
package level.game.feature_history.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_history.data.HistoryRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HistoryModule_ProvideHistoryRepoFactory implements Factory<HistoryRepo> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public HistoryModule_ProvideHistoryRepoFactory(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public HistoryRepo get() {
    return provideHistoryRepo(streakApiServiceProvider.get(), newCommonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  /**
   * create only stores the providers; nothing is fetched from them until get() runs.
   */
  public static HistoryModule_ProvideHistoryRepoFactory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new HistoryModule_ProvideHistoryRepoFactory(streakApiServiceProvider, newCommonApiServiceProvider, responseHandlerProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
   * returns null. A null HistoryRepo therefore fails here instead of reaching the code that asked
   * for it.
   */
  public static HistoryRepo provideHistoryRepo(StreakApiService streakApiService,
      NewCommonApiService newCommonApiService, ResponseHandler responseHandler) {
    return Preconditions.checkNotNullFromProvides(HistoryModule.INSTANCE.provideHistoryRepo(streakApiService, newCommonApiService, responseHandler));
  }
}
