/*
 * Builds a ProfileViewModel from seven dependencies, each obtained through its own provider. The
 * constructor only stores the providers. get resolves all seven at call time and hands them to
 * newInstance, which calls the ProfileViewModel constructor in the same argument order. No view
 * model is kept, so each get yields a new ProfileViewModel, and whether the dependencies are
 * shared depends on the providers.
 */
package level.game.feature_profile.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_profile.domain.ProfileRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserProfileRepo;
import level.game.level_core.room.domain.CommonOfflineRepo;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * The provider fields are fixed at construction. Because they are resolved only in get, no
   * dependency is requested until a view model is needed.
   */
  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private final Provider<UserProfileRepo> userProfileRepoProvider;

  private final Provider<UserDataRepository> userDataRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  public ProfileViewModel_Factory(Provider<EventHelper> eventHelperProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    this.eventHelperProvider = eventHelperProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.userDataRepoProvider = userDataRepoProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java resolves the providers left to right in parameter order, from EventHelper through
    // CommonOfflineRepo. Unlike the module factories, this class applies no null check to the
    // resolved values.
    return newInstance(eventHelperProvider.get(), jwtBuilderProvider.get(), profileRepoProvider.get(), userProfileRepoProvider.get(), userDataRepoProvider.get(), dataPreferencesManagerProvider.get(), commonOfflineRepoProvider.get());
  }

  /**
   * Works the same as the constructor: it wraps the same seven providers without resolving any of
   * them.
   */
  public static ProfileViewModel_Factory create(Provider<EventHelper> eventHelperProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider,
      Provider<UserDataRepository> userDataRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CommonOfflineRepo> commonOfflineRepoProvider) {
    return new ProfileViewModel_Factory(eventHelperProvider, jwtBuilderProvider, profileRepoProvider, userProfileRepoProvider, userDataRepoProvider, dataPreferencesManagerProvider, commonOfflineRepoProvider);
  }

  /**
   * Lets callers that already hold the seven dependencies build the view model directly, without
   * providers. The parameter order must stay aligned with the ProfileViewModel constructor.
   */
  public static ProfileViewModel newInstance(EventHelper eventHelper, JwtBuilder jwtBuilder,
      ProfileRepository profileRepository, UserProfileRepo userProfileRepo,
      UserDataRepository userDataRepository, DataPreferencesManager dataPreferencesManager,
      CommonOfflineRepo commonOfflineRepo) {
    return new ProfileViewModel(eventHelper, jwtBuilder, profileRepository, userProfileRepo, userDataRepository, dataPreferencesManager, commonOfflineRepo);
  }
}
