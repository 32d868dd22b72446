/*
 * Builds an OnboardingViewModel from eight dependencies, each held as a Provider so that nothing
 * is resolved until a view model is requested. The static create method wraps the providers in a
 * factory. Each get call pulls one value from every provider and hands them, in a fixed order, to
 * newInstance, which calls the view model constructor directly. The only state is the eight final
 * provider fields, so one factory can serve repeated get calls.
 */
package level.game.feature_onboarding.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_onboarding.domain.OnboardingRepo;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;

/**
 * As a Factory it can stand wherever a Provider<OnboardingViewModel> is expected, and it yields a
 * view model on each get.
 */
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<OnboardingRepo> onboardingRepoProvider;

  private final Provider<UserDataRepository> userRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<LevelContext> levelContextProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created or checked until
   * get runs.
   */
  public OnboardingViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<OnboardingRepo> onboardingRepoProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelContext> levelContextProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.onboardingRepoProvider = onboardingRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.saveOnboardingTagsUseCaseProvider = saveOnboardingTagsUseCaseProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Every provider is called once per get, in parameter order, and a new view model is built
    // each time. Whether the dependencies are shared depends on each provider, not on this
    // factory. A provider that throws stops the call before the constructor runs.
    return newInstance(jwtBuilderProvider.get(), onboardingRepoProvider.get(), userRepoProvider.get(), dataPreferencesManagerProvider.get(), eventHelperProvider.get(), saveOnboardingTagsUseCaseProvider.get(), revenueMapperProvider.get(), levelContextProvider.get());
  }

  /**
   * Gives the same result as the constructor, through a static entry point.
   */
  public static OnboardingViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<OnboardingRepo> onboardingRepoProvider,
      Provider<UserDataRepository> userRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelContext> levelContextProvider) {
    return new OnboardingViewModel_Factory(jwtBuilderProvider, onboardingRepoProvider, userRepoProvider, dataPreferencesManagerProvider, eventHelperProvider, saveOnboardingTagsUseCaseProvider, revenueMapperProvider, levelContextProvider);
  }

  /**
   * Builds the view model from values the caller already holds, with no providers involved.
   * Arguments reach the constructor unchecked and in this exact order.
   */
  public static OnboardingViewModel newInstance(JwtBuilder jwtBuilder, OnboardingRepo onboardingRepo,
      UserDataRepository userRepo, DataPreferencesManager dataPreferencesManager,
      EventHelper eventHelper, StoreOnboardingTagsUseCase saveOnboardingTagsUseCase,
      RevenueMapper revenueMapper, LevelContext levelContext) {
    return new OnboardingViewModel(jwtBuilder, onboardingRepo, userRepo, dataPreferencesManager, eventHelper, saveOnboardingTagsUseCase, revenueMapper, levelContext);
  }
}
