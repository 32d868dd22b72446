/*
 * Builds HomeViewModel from sixteen dependencies covering events, navigation, the home repository,
 * JWT building, user data and preferences, onboarding tags, streaks, offline storage, in-app
 * purchases, saved state, revenue mapping, payments, the Context, app-launch tracking and
 * LevelContext. The constructor and create only store providers. get() resolves all sixteen and
 * passes them to newInstance, the single call site of the HomeViewModel constructor. Every step
 * passes values by position, so the field list, constructor, create, get and newInstance must keep
 * one shared order.
 */
package level.game.ui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.domain.HomeRepo;
import level.game.feature_iap.domain.IapUseCase;
import level.game.feature_payments.data.LevelPaymentRepository;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserStreakRepo;
import level.game.level_core.room.domain.AppLaunchedTracker;
import level.game.level_core.room.domain.CommonOfflineRepo;
import level.game.navigation.Navigation;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each of the sixteen fields is final and written once in the constructor; the factory never
   * swaps a provider after construction.
   */
  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<HomeRepo> homeRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userRepositoryProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider;

  private final Provider<UserStreakRepo> userStreakRepoProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<IapUseCase> iapUseCaseProvider;

  /**
   * The SavedStateHandle comes through a provider like every other dependency, so each get() asks
   * for a handle at that moment rather than using one captured when the factory was made.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<LevelPaymentRepository> levelPaymentRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  private final Provider<LevelContext> levelContextProvider;

  /**
   * Each argument is stored as is. A null provider is not rejected here; it fails with a
   * NullPointerException at the first get() that calls it.
   */
  public HomeViewModel_Factory(Provider<EventHelper> eventHelperProvider,
      Provider<Navigation> navigationProvider, Provider<HomeRepo> homeRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserDataRepository> userRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider, Provider<IapUseCase> iapUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<Context> contextProvider, Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<LevelContext> levelContextProvider) {
    this.eventHelperProvider = eventHelperProvider;
    this.navigationProvider = navigationProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.saveOnboardingTagsUseCaseProvider = saveOnboardingTagsUseCaseProvider;
    this.userStreakRepoProvider = userStreakRepoProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.iapUseCaseProvider = iapUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.levelPaymentRepositoryProvider = levelPaymentRepositoryProvider;
    this.contextProvider = contextProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
    this.levelContextProvider = levelContextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Arguments are evaluated left to right, so eventHelperProvider is asked first and
    // levelContextProvider last. If any provider throws, the ones after it are not queried and no
    // HomeViewModel is built.
    return newInstance(eventHelperProvider.get(), navigationProvider.get(), homeRepoProvider.get(), jwtBuilderProvider.get(), userRepositoryProvider.get(), dataPreferencesManagerProvider.get(), saveOnboardingTagsUseCaseProvider.get(), userStreakRepoProvider.get(), commonOfflineRepoProvider.get(), iapUseCaseProvider.get(), savedStateHandleProvider.get(), revenueMapperProvider.get(), levelPaymentRepositoryProvider.get(), contextProvider.get(), appLaunchedTrackerProvider.get(), levelContextProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same sixteen providers in the same order; it
   * adds no checks or caching.
   */
  public static HomeViewModel_Factory create(Provider<EventHelper> eventHelperProvider,
      Provider<Navigation> navigationProvider, Provider<HomeRepo> homeRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserDataRepository> userRepositoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<StoreOnboardingTagsUseCase> saveOnboardingTagsUseCaseProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider, Provider<IapUseCase> iapUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<Context> contextProvider, Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<LevelContext> levelContextProvider) {
    return new HomeViewModel_Factory(eventHelperProvider, navigationProvider, homeRepoProvider, jwtBuilderProvider, userRepositoryProvider, dataPreferencesManagerProvider, saveOnboardingTagsUseCaseProvider, userStreakRepoProvider, commonOfflineRepoProvider, iapUseCaseProvider, savedStateHandleProvider, revenueMapperProvider, levelPaymentRepositoryProvider, contextProvider, appLaunchedTrackerProvider, levelContextProvider);
  }

  /**
   * Accepts already-resolved values, so code that holds the dependencies can build a HomeViewModel
   * without providers. The sixteen parameters must stay in the HomeViewModel constructor's order,
   * from eventHelper to levelContext.
   */
  public static HomeViewModel newInstance(EventHelper eventHelper, Navigation navigation,
      HomeRepo homeRepo, JwtBuilder jwtBuilder, UserDataRepository userRepository,
      DataPreferencesManager dataPreferencesManager,
      StoreOnboardingTagsUseCase saveOnboardingTagsUseCase, UserStreakRepo userStreakRepo,
      CommonOfflineRepo commonOfflineRepo, IapUseCase iapUseCase,
      SavedStateHandle savedStateHandle, RevenueMapper revenueMapper,
      LevelPaymentRepository levelPaymentRepository, Context context,
      AppLaunchedTracker appLaunchedTracker, LevelContext levelContext) {
    // A new HomeViewModel is created on every call, and this method keeps no reference to it.
    return new HomeViewModel(eventHelper, navigation, homeRepo, jwtBuilder, userRepository, dataPreferencesManager, saveOnboardingTagsUseCase, userStreakRepo, commonOfflineRepo, iapUseCase, savedStateHandle, revenueMapper, levelPaymentRepository, context, appLaunchedTracker, levelContext);
  }
}
