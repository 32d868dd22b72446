/*
 * Gives Dagger a StreakLeaderboardRepo built by the StreakLeaderboardModule singleton from a
 * NewCommonApiService and a ResponseHandler. get() reads both providers at call time and passes
 * the values to the static provideStreakLeaderboardRepo. That static method can also be called
 * directly when both dependencies are already available. The module's result is null-checked
 * before it is returned.
 */
package level.game.feature_streak_leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory implements Factory<StreakLeaderboardRepo> {
  private final Provider<NewCommonApiService> commonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public StreakLeaderboardRepo get() {
    return provideStreakLeaderboardRepo(commonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory create(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory(commonApiServiceProvider, responseHandlerProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
   * get() never yields a null repository. The two arguments are passed on without any check in
   * this method.
   */
  public static StreakLeaderboardRepo provideStreakLeaderboardRepo(
      NewCommonApiService commonApiService, ResponseHandler responseHandler) {
    return Preconditions.checkNotNullFromProvides(StreakLeaderboardModule.INSTANCE.provideStreakLeaderboardRepo(commonApiService, responseHandler));
  }
}
