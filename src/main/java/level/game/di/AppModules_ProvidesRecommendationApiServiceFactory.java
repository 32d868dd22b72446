/*
 * Supplies RecommendationApiService from AppModules.INSTANCE. Because it has no inputs, a single
 * factory object with no state is shared.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.RecommendationApiService;

public final class AppModules_ProvidesRecommendationApiServiceFactory implements Factory<RecommendationApiService> {
  @Override
  public RecommendationApiService get() {
    return providesRecommendationApiService();
  }

  public static AppModules_ProvidesRecommendationApiServiceFactory create() {
    // Returns the holder's single instance and never allocates, because the factory has no fields
    // that could differ between callers.
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationApiService providesRecommendationApiService() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesRecommendationApiService());
  }

  /**
   * Lazy holder: INSTANCE is built when this class is first accessed through create(), and class
   * initialization runs once.
   */
  private static final class InstanceHolder {
    private static final AppModules_ProvidesRecommendationApiServiceFactory INSTANCE = new AppModules_ProvidesRecommendationApiServiceFactory();
  }
}
