/*
 * Builds HomeActivityRepository objects for injection by taking one value from each of seven
 * providers and passing them to the repository constructor. The constructor and create() only
 * store the providers, so nothing is resolved when the factory is built. get() resolves the
 * providers and hands the results to newInstance(), which does the construction. Callers that
 * already hold all seven dependencies can call newInstance() directly and skip the providers.
 */
package level.game.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.data.RecommendationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HomeActivityRepository_Factory implements Factory<HomeActivityRepository> {
  private final Provider<HomeApiService> homeApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<RecommendationApiService> recommendationApiServiceProvider;

  /**
   * Only stores the providers and never calls them, so building this factory does not create any
   * API service, response handler or preferences manager.
   */
  public HomeActivityRepository_Factory(Provider<HomeApiService> homeApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    this.homeApiServiceProvider = homeApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.recommendationApiServiceProvider = recommendationApiServiceProvider;
  }

  @Override
  public HomeActivityRepository get() {
    // Each call resolves all seven providers from left to right and builds a new repository.
    // Whether two repositories share the same services depends on how those providers are scoped.
    // The argument order follows the HomeActivityRepository constructor: the home API service
    // comes first and the recommendation API service last. If one provider throws, the providers
    // after it are not called and no repository is built.
    return newInstance(homeApiServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), notificationEngineApiServiceProvider.get(), newCommonApiServiceProvider.get(), dataPreferencesManagerProvider.get(), recommendationApiServiceProvider.get());
  }

  /**
   * Wraps the given providers in a new factory on each call, with no caching, so two calls return
   * two separate factory objects. Each of them still waits until get() to resolve anything.
   */
  public static HomeActivityRepository_Factory create(
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider) {
    return new HomeActivityRepository_Factory(homeApiServiceProvider, responseHandlerProvider, commonApiServiceProvider, notificationEngineApiServiceProvider, newCommonApiServiceProvider, dataPreferencesManagerProvider, recommendationApiServiceProvider);
  }

  /**
   * Passes the resolved values straight to the constructor without a null check, so a null
   * argument reaches the repository unchanged. In this file, get() is its only caller.
   */
  public static HomeActivityRepository newInstance(HomeApiService homeApiService,
      ResponseHandler responseHandler, CommonApiService commonApiService,
      NotificationEngineApiService notificationEngineApiService,
      NewCommonApiService newCommonApiService, DataPreferencesManager dataPreferencesManager,
      RecommendationApiService recommendationApiService) {
    return new HomeActivityRepository(homeApiService, responseHandler, commonApiService, notificationEngineApiService, newCommonApiService, dataPreferencesManager, recommendationApiService);
  }
}
