/*
 * Supplies the PostActivityRepo interface for Dagger by delegating to
 * PostActivityModule.INSTANCE.providesPostActivityRepo rather than calling a constructor. get()
 * resolves six providers once each and passes them to the static providesPostActivityRepo, which
 * rejects a null result from the module. Which implementation backs the interface is decided
 * inside the module method, not here.
 */
package level.game.feature_post_activity.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_post_activity.data.PostActivityService;
import level.game.feature_post_activity.domain.PostActivityRepo;
import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class PostActivityModule_ProvidesPostActivityRepoFactory implements Factory<PostActivityRepo> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<PostActivityService> postActivityServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ReminderAlarmDao> reminderAlarmDaoProvider;

  /**
   * Only stores the providers; no dependency is created until get().
   */
  public PostActivityModule_ProvidesPostActivityRepoFactory(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.postActivityServiceProvider = postActivityServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.reminderAlarmDaoProvider = reminderAlarmDaoProvider;
  }

  @Override
  public PostActivityRepo get() {
    // Resolution order is streak service, post-activity service, response handler, common, new
    // common, alarm DAO. An exception from any provider stops the later ones from being called.
    return providesPostActivityRepo(streakApiServiceProvider.get(), postActivityServiceProvider.get(), responseHandlerProvider.get(), commonApiServiceProvider.get(), newCommonApiServiceProvider.get(), reminderAlarmDaoProvider.get());
  }

  public static PostActivityModule_ProvidesPostActivityRepoFactory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    return new PostActivityModule_ProvidesPostActivityRepoFactory(streakApiServiceProvider, postActivityServiceProvider, responseHandlerProvider, commonApiServiceProvider, newCommonApiServiceProvider, reminderAlarmDaoProvider);
  }

  /**
   * Static, so it can be used without a factory instance. The call goes through the module's
   * singleton INSTANCE field.
   */
  public static PostActivityRepo providesPostActivityRepo(StreakApiService streakApiService,
      PostActivityService postActivityService, ResponseHandler responseHandler,
      CommonApiService commonApiService, NewCommonApiService newCommonApiService,
      ReminderAlarmDao reminderAlarmDao) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException when it is null, so a null repository never reaches an injection
    // site.
    return Preconditions.checkNotNullFromProvides(PostActivityModule.INSTANCE.providesPostActivityRepo(streakApiService, postActivityService, responseHandler, commonApiService, newCommonApiService, reminderAlarmDao));
  }
}
