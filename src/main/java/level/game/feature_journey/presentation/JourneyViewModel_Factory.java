/*
 * Builds JourneyViewModel instances: get() reads each of the four stored providers once and hands
 * the values to newInstance, which invokes the JourneyViewModel constructor. create() wraps the
 * providers in a new factory, and newInstance serves callers that already have the dependencies.
 */
package level.game.feature_journey.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_journey.domain.JourneyRepository;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class JourneyViewModel_Factory implements Factory<JourneyViewModel> {
  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<JourneyRepository> journeyRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public JourneyViewModel_Factory(Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.journeyRepositoryProvider = journeyRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public JourneyViewModel get() {
    // Providers are read in constructor parameter order, favourites use case first and event
    // helper last; nothing is kept between calls, so each get() yields a new view model.
    return newInstance(activityFavoriteUseCaseProvider.get(), jwtBuilderProvider.get(), journeyRepositoryProvider.get(), eventHelperProvider.get());
  }

  public static JourneyViewModel_Factory create(
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new JourneyViewModel_Factory(activityFavoriteUseCaseProvider, jwtBuilderProvider, journeyRepositoryProvider, eventHelperProvider);
  }

  /**
   * Parameters pass straight to the constructor with no null checks, unlike the module-backed
   * factories that use checkNotNullFromProvides.
   */
  public static JourneyViewModel newInstance(ActivityFavoriteUseCase afuc, JwtBuilder builder,
      JourneyRepository repository, EventHelper helper) {
    return new JourneyViewModel(afuc, builder, repository, helper);
  }
}
