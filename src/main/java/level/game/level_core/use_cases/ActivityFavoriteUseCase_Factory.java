/*
 * Builds ActivityFavoriteUseCase from a NewCommonApiService and a JwtBuilder. get() resolves both
 * providers on every call, the service first and then the JWT builder, and passes them to
 * newInstance. create and newInstance let callers build either the factory or the use case
 * directly.
 */
package level.game.level_core.use_cases;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NewCommonApiService;

public final class ActivityFavoriteUseCase_Factory implements Factory<ActivityFavoriteUseCase> {
  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public ActivityFavoriteUseCase_Factory(
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  @Override
  public ActivityFavoriteUseCase get() {
    return newInstance(newCommonApiServiceProvider.get(), jwtBuilderProvider.get());
  }

  public static ActivityFavoriteUseCase_Factory create(
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<JwtBuilder> jwtBuilderProvider) {
    return new ActivityFavoriteUseCase_Factory(newCommonApiServiceProvider, jwtBuilderProvider);
  }

  /**
   * Takes ready-made dependencies, so the use case can be constructed without any providers; the
   * argument order matches the use case's constructor.
   */
  public static ActivityFavoriteUseCase newInstance(NewCommonApiService newCommonApiService,
      JwtBuilder jwtBuilder) {
    return new ActivityFavoriteUseCase(newCommonApiService, jwtBuilder);
  }
}
