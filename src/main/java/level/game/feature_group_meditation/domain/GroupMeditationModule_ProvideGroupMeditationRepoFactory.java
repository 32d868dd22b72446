/*
 * Produces a GroupMeditationRepo by taking a ResponseHandler and a GroupMeditationApiService from
 * their providers and passing them to GroupMeditationModule.INSTANCE.provideGroupMeditationRepo.
 * get resolves both providers on every call. The static provideGroupMeditationRepo lets callers
 * that already hold both objects skip the providers. The module's return value goes through
 * checkNotNullFromProvides, so a null repo stops with an exception here rather than being
 * injected.
 */
package level.game.feature_group_meditation.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_group_meditation.data.GroupMeditationApiService;
import level.game.level_core.networking.ResponseHandler;

public final class GroupMeditationModule_ProvideGroupMeditationRepoFactory implements Factory<GroupMeditationRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<GroupMeditationApiService> groupMeditationApiServiceProvider;

  public GroupMeditationModule_ProvideGroupMeditationRepoFactory(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<GroupMeditationApiService> groupMeditationApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.groupMeditationApiServiceProvider = groupMeditationApiServiceProvider;
  }

  @Override
  public GroupMeditationRepo get() {
    // Response handler first, API service second, matching provideGroupMeditationRepo's parameter
    // order.
    return provideGroupMeditationRepo(responseHandlerProvider.get(), groupMeditationApiServiceProvider.get());
  }

  public static GroupMeditationModule_ProvideGroupMeditationRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<GroupMeditationApiService> groupMeditationApiServiceProvider) {
    return new GroupMeditationModule_ProvideGroupMeditationRepoFactory(responseHandlerProvider, groupMeditationApiServiceProvider);
  }

  public static GroupMeditationRepo provideGroupMeditationRepo(ResponseHandler responseHandler,
      GroupMeditationApiService groupMeditationApiService) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null;
    // otherwise it returns the same reference unchanged.
    return Preconditions.checkNotNullFromProvides(GroupMeditationModule.INSTANCE.provideGroupMeditationRepo(responseHandler, groupMeditationApiService));
  }
}
