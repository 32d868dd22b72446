/*
 * Builds TodayRepository objects for Dagger from four dependencies: a TodayApiService, a
 * ResponseHandler, a NewCommonApiService and a RecommendationApiService. The factory keeps one
 * Provider per dependency and reads all four whenever get() runs. It then passes the values to
 * newInstance, which calls the repository constructor. create is a static alias for the public
 * constructor.
 */
package level.game.feature_today.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.RecommendationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class TodayRepository_Factory implements Factory<TodayRepository> {
  private final Provider<TodayApiService> todayApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<RecommendationApiService> recommendationApiServiceProvider;

  public TodayRepository_Factory(Provider<TodayApiService> todayApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    this.todayApiServiceProvider = todayApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.recommendationApiServiceProvider = recommendationApiServiceProvider;
  }

  /**
   * A new TodayRepository is constructed on every call. Any sharing of the four services comes
   * only from how their providers were bound.
   */
  @Override
  public TodayRepository get() {
    return newInstance(todayApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get(), recommendationApiServiceProvider.get());
  }

  public static TodayRepository_Factory create(Provider<TodayApiService> todayApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    return new TodayRepository_Factory(todayApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider, recommendationApiServiceProvider);
  }

  /**
   * The parameters go to the TodayRepository constructor in this exact order with no null checks.
   * newInstance can therefore be used without a factory when all four services are already at
   * hand, but a null service passes straight through.
   */
  public static TodayRepository newInstance(TodayApiService todayApiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService,
      RecommendationApiService recommendationApiService) {
    return new TodayRepository(todayApiService, responseHandler, newCommonApiService, recommendationApiService);
  }
}
