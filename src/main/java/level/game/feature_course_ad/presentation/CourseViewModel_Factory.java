/*
 * Builds CourseViewModel objects by constructor injection. Ten providers are captured at
 * construction: the course repository, JWT builder, player listener, payment handler, event
 * helper, two preference managers, onboarding-tag storage, user data and app context. get()
 * resolves each provider and passes the values to newInstance, which calls the CourseViewModel
 * constructor directly. Unlike the module-backed factories, no null check is applied to the
 * result, since a constructor cannot return null.
 */
package level.game.feature_course_ad.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_course_ad.data.CoursePaymentHandler;
import level.game.feature_course_ad.domain.CourseRepo;
import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;

public final class CourseViewModel_Factory implements Factory<CourseViewModel> {
  private final Provider<CourseRepo> courseRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<LevelPlayerListener> levelPlayerListenerProvider;

  private final Provider<CoursePaymentHandler> coursePaymentHandlerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  /**
   * Two fields share the type Provider<DataPreferencesManager>, so the compiler cannot catch a
   * swap between them. Their order in the constructor, create(), get() and newInstance must stay
   * aligned with the CourseViewModel constructor's preferencesManager and dataPreferencesManager
   * parameters.
   */
  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  private final Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider;

  private final Provider<UserDataRepository> userRepoProvider;

  /**
   * This is the second DataPreferencesManager provider, passed as the ninth constructor argument.
   * Swapping it with the sixth would still compile.
   */
  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<LevelContext> levelContextProvider;

  public CourseViewModel_Factory(Provider<CourseRepo> courseRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<CoursePaymentHandler> coursePaymentHandlerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    this.courseRepoProvider = courseRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.levelPlayerListenerProvider = levelPlayerListenerProvider;
    this.coursePaymentHandlerProvider = coursePaymentHandlerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.saveOnboardingTagsUseCaseProvider = saveOnboardingTagsUseCaseProvider;
    this.userRepoProvider = userRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public CourseViewModel get() {
    return newInstance(courseRepoProvider.get(), jwtBuilderProvider.get(), levelPlayerListenerProvider.get(), coursePaymentHandlerProvider.get(), eventHelperProvider.get(), preferencesManagerProvider.get(), saveOnboardingTagsUseCaseProvider.get(), userRepoProvider.get(), dataPreferencesManagerProvider.get(), levelContextProvider.get());
  }

  /**
   * Only stores the ten providers, in the same order as the constructor. Nothing is resolved until
   * get() is called.
   */
  public static CourseViewModel_Factory create(Provider<CourseRepo> courseRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<CoursePaymentHandler> coursePaymentHandlerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    return new CourseViewModel_Factory(courseRepoProvider, jwtBuilderProvider, levelPlayerListenerProvider, coursePaymentHandlerProvider, eventHelperProvider, preferencesManagerProvider, saveOnboardingTagsUseCaseProvider, userRepoProvider, dataPreferencesManagerProvider, levelContextProvider);
  }

  /**
   * Lets callers that already hold the ten dependencies build the view model without provider
   * objects. The arguments pass straight through to the constructor in the same positions.
   */
  public static CourseViewModel newInstance(CourseRepo courseRepo, JwtBuilder jwtBuilder,
      LevelPlayerListener levelPlayerListener, CoursePaymentHandler coursePaymentHandler,
      EventHelper eventHelper, DataPreferencesManager preferencesManager,
      StoreOnboardingTagsUseCase saveOnboardingTagsUseCase, UserDataRepository userRepo,
      DataPreferencesManager dataPreferencesManager, LevelContext levelContext) {
    return new CourseViewModel(courseRepo, jwtBuilder, levelPlayerListener, coursePaymentHandler, eventHelper, preferencesManager, saveOnboardingTagsUseCase, userRepo, dataPreferencesManager, levelContext);
  }
}
