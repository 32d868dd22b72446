/*
 * Builds a GroupMeditationViewModel from six providers: repository, JWT builder, user data, saved
 * state, Firebase manager and URL share helper. create or the constructor stores the providers
 * unresolved. get resolves all six in the constructor's parameter order and passes them to
 * newInstance, which calls the view model constructor. The six types are all different, so the
 * compiler catches any argument put in the wrong place.
 */
package level.game.feature_group_meditation.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager;
import level.game.feature_group_meditation.domain.GroupMeditationRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;

public final class GroupMeditationViewModel_Factory implements Factory<GroupMeditationViewModel> {
  private final Provider<GroupMeditationRepo> groupMeditationRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * This provider is read only when get runs, so the SavedStateHandle reaching the view model is
   * whichever one the provider yields at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GroupMeditationFirebaseManager> groupMeditationFirebaseManagerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  public GroupMeditationViewModel_Factory(
      Provider<GroupMeditationRepo> groupMeditationRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GroupMeditationFirebaseManager> groupMeditationFirebaseManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    this.groupMeditationRepoProvider = groupMeditationRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.groupMeditationFirebaseManagerProvider = groupMeditationFirebaseManagerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
  }

  @Override
  public GroupMeditationViewModel get() {
    // A fresh get call resolves every provider again. Building two view models through one factory
    // therefore shares only the dependencies whose providers return the same object.
    return newInstance(groupMeditationRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), savedStateHandleProvider.get(), groupMeditationFirebaseManagerProvider.get(), urlShareHelperProvider.get());
  }

  public static GroupMeditationViewModel_Factory create(
      Provider<GroupMeditationRepo> groupMeditationRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GroupMeditationFirebaseManager> groupMeditationFirebaseManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider) {
    return new GroupMeditationViewModel_Factory(groupMeditationRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, savedStateHandleProvider, groupMeditationFirebaseManagerProvider, urlShareHelperProvider);
  }

  /**
   * Usable without providers, for example by a caller that already has all six objects.
   */
  public static GroupMeditationViewModel newInstance(GroupMeditationRepo groupMeditationRepo,
      JwtBuilder jwtBuilder, UserDataRepository userDataRepository,
      SavedStateHandle savedStateHandle,
      GroupMeditationFirebaseManager groupMeditationFirebaseManager,
      UrlShareHelper urlShareHelper) {
    return new GroupMeditationViewModel(groupMeditationRepo, jwtBuilder, userDataRepository, savedStateHandle, groupMeditationFirebaseManager, urlShareHelper);
  }
}
