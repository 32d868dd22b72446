/*
 * Creates PostActivityRepoImpl for Dagger from six dependencies held as providers. Construction
 * only stores the providers, and nothing is resolved until get(). get() pulls one value from each
 * provider, in field order, and hands them to newInstance, which calls the repository constructor.
 * create() builds the factory from providers, while newInstance serves callers that already have
 * the dependencies in hand.
 */
package level.game.feature_post_activity.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.CommonApiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class PostActivityRepoImpl_Factory implements Factory<PostActivityRepoImpl> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<PostActivityService> postActivityServiceProvider;

  private final Provider<CommonApiService> commonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ReminderAlarmDao> reminderAlarmDaoProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependencies. A
   * null provider only shows up as a NullPointerException when get() runs.
   */
  public PostActivityRepoImpl_Factory(Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.postActivityServiceProvider = postActivityServiceProvider;
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.reminderAlarmDaoProvider = reminderAlarmDaoProvider;
  }

  @Override
  public PostActivityRepoImpl get() {
    // Arguments are evaluated left to right, so the streak service provider is resolved first and
    // the alarm DAO provider last. If any provider throws, the later ones are not called and no
    // repository is built.
    return newInstance(streakApiServiceProvider.get(), postActivityServiceProvider.get(), commonApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get(), reminderAlarmDaoProvider.get());
  }

  public static PostActivityRepoImpl_Factory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<PostActivityService> postActivityServiceProvider,
      Provider<CommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReminderAlarmDao> reminderAlarmDaoProvider) {
    return new PostActivityRepoImpl_Factory(streakApiServiceProvider, postActivityServiceProvider, commonApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider, reminderAlarmDaoProvider);
  }

  /**
   * Here commonApiService comes before responseHandler, whereas the module factory in the di
   * package takes responseHandler first. Each position has its own type, so a mismatched order
   * does not compile.
   */
  public static PostActivityRepoImpl newInstance(StreakApiService streakApiService,
      PostActivityService postActivityService, CommonApiService commonApiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService,
      ReminderAlarmDao reminderAlarmDao) {
    return new PostActivityRepoImpl(streakApiService, postActivityService, commonApiService, responseHandler, newCommonApiService, reminderAlarmDao);
  }
}
