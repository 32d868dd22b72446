/*
 * Supplies a DiaryRepo to Dagger. The factory holds five providers, and on every get() it pulls
 * one value from each. It passes them, in the order backup API, response handler, prompt API, room
 * DAO, common API, to DiaryModule.INSTANCE.provideDiaryRepo. The static provideDiaryRepo lets
 * callers that already hold the dependencies skip the providers. Both paths end in the same null
 * check on the module's result.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_diary.data.DiaryBackupApiService;
import level.game.feature_diary.data.DiaryPromptApiService;
import level.game.feature_diary.domain.DiaryRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.dao.DiaryRoomDao;

public final class DiaryModule_ProvideDiaryRepoFactory implements Factory<DiaryRepo> {
  /**
   * The providers are kept unresolved until get(), so building the factory does not create any
   * dependency.
   */
  private final Provider<DiaryBackupApiService> diaryApiBackupServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<DiaryPromptApiService> diaryPromptApiServiceProvider;

  private final Provider<DiaryRoomDao> diaryRoomDaoProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public DiaryModule_ProvideDiaryRepoFactory(
      Provider<DiaryBackupApiService> diaryApiBackupServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<DiaryPromptApiService> diaryPromptApiServiceProvider,
      Provider<DiaryRoomDao> diaryRoomDaoProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.diaryApiBackupServiceProvider = diaryApiBackupServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.diaryPromptApiServiceProvider = diaryPromptApiServiceProvider;
    this.diaryRoomDaoProvider = diaryRoomDaoProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public DiaryRepo get() {
    // Each call asks every provider anew, so whether the dependencies or the repo are shared
    // depends on how those providers and the module scope them, not on this factory.
    return provideDiaryRepo(diaryApiBackupServiceProvider.get(), responseHandlerProvider.get(), diaryPromptApiServiceProvider.get(), diaryRoomDaoProvider.get(), newCommonApiServiceProvider.get());
  }

  public static DiaryModule_ProvideDiaryRepoFactory create(
      Provider<DiaryBackupApiService> diaryApiBackupServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<DiaryPromptApiService> diaryPromptApiServiceProvider,
      Provider<DiaryRoomDao> diaryRoomDaoProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new DiaryModule_ProvideDiaryRepoFactory(diaryApiBackupServiceProvider, responseHandlerProvider, diaryPromptApiServiceProvider, diaryRoomDaoProvider, newCommonApiServiceProvider);
  }

  public static DiaryRepo provideDiaryRepo(DiaryBackupApiService diaryApiBackupService,
      ResponseHandler responseHandler, DiaryPromptApiService diaryPromptApiService,
      DiaryRoomDao diaryRoomDao, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a DiaryRepo obtained here is never null.
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.provideDiaryRepo(diaryApiBackupService, responseHandler, diaryPromptApiService, diaryRoomDao, newCommonApiService));
  }
}
