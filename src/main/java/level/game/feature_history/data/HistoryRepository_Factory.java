/*
 * Creates HistoryRepository objects for Dagger from three providers: a streak API service, a
 * common API service and a response handler. get() resolves all three on every call and hands them
 * to newInstance, which calls the repository constructor with the arguments in that same order.
 */
package level.game.feature_history.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public HistoryRepository_Factory(Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public HistoryRepository get() {
    // This factory keeps no instance, so every call constructs a new HistoryRepository.
    return newInstance(streakApiServiceProvider.get(), newCommonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  /**
   * create only wraps the providers; none of them is resolved until get() runs.
   */
  public static HistoryRepository_Factory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new HistoryRepository_Factory(streakApiServiceProvider, newCommonApiServiceProvider, responseHandlerProvider);
  }

  public static HistoryRepository newInstance(StreakApiService streakApiService,
      NewCommonApiService newCommonApiService, ResponseHandler responseHandler) {
    return new HistoryRepository(streakApiService, newCommonApiService, responseHandler);
  }
}
