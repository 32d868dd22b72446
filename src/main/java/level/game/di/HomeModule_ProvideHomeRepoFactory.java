/*
 * Supplies HomeRepo by resolving seven dependencies and passing them to
 * HomeModule.INSTANCE.provideHomeRepo, which decides which object is returned. It takes the same
 * dependency set as HomeActivityRepository_Factory but in a different order: the response handler
 * comes first and the notification engine service last. The constructor and create() only store
 * providers. get() resolves them and delegates to provideHomeRepo, which rejects a null result, so
 * construction waits until a HomeRepo is actually requested.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.data.HomeApiService;
import level.game.domain.HomeRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.data.RecommendationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HomeModule_ProvideHomeRepoFactory implements Factory<HomeRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<HomeApiService> homeApiServiceProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<RecommendationApiService> recommendationApiServiceProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  /**
   * The parameter order here is the one provideHomeRepo expects, not the one the
   * HomeActivityRepository constructor uses. All seven types are distinct, so swapping two
   * arguments fails to compile rather than wiring in the wrong service.
   */
  public HomeModule_ProvideHomeRepoFactory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.homeApiServiceProvider = homeApiServiceProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.recommendationApiServiceProvider = recommendationApiServiceProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
  }

  @Override
  public HomeRepo get() {
    // Each call resolves all seven providers from left to right and asks the module for a
    // repository. Whether callers share one HomeRepo depends on the module and on any scoping
    // applied above this factory.
    return provideHomeRepo(responseHandlerProvider.get(), homeApiServiceProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get(), dataPreferencesManagerProvider.get(), recommendationApiServiceProvider.get(), notificationEngineApiServiceProvider.get());
  }

  public static HomeModule_ProvideHomeRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<RecommendationApiService> recommendationApiServiceProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider) {
    // Returns a new factory on every call and resolves none of the providers.
    return new HomeModule_ProvideHomeRepoFactory(responseHandlerProvider, homeApiServiceProvider, commonApiServiceProvider, newCommonApiServiceProvider, dataPreferencesManagerProvider, recommendationApiServiceProvider, notificationEngineApiServiceProvider);
  }

  public static HomeRepo provideHomeRepo(ResponseHandler responseHandler,
      HomeApiService homeApiService, CommonApiService commonApiService,
      NewCommonApiService newCommonApiService, DataPreferencesManager dataPreferencesManager,
      RecommendationApiService recommendationApiService,
      NotificationEngineApiService notificationEngineApiService) {
    // checkNotNullFromProvides throws NullPointerException if provideHomeRepo returns null. A
    // missing repository therefore surfaces when it is injected, not later when home data is first
    // requested.
    return Preconditions.checkNotNullFromProvides(HomeModule.INSTANCE.provideHomeRepo(responseHandler, homeApiService, commonApiService, newCommonApiService, dataPreferencesManager, recommendationApiService, notificationEngineApiService));
  }
}
