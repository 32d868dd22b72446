/*
 * Supplies a DiaryBackupApiService from DiaryModule.INSTANCE with no inputs, so one shared factory
 * object serves every create() call and get() just delegates to the static method.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_diary.data.DiaryBackupApiService;

public final class DiaryModule_ProvidesDiaryBackupApiFactory implements Factory<DiaryBackupApiService> {
  @Override
  public DiaryBackupApiService get() {
    return providesDiaryBackupApi();
  }

  public static DiaryModule_ProvidesDiaryBackupApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiaryBackupApiService providesDiaryBackupApi() {
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.providesDiaryBackupApi());
  }

  /**
   * Holder class: the JVM builds INSTANCE once, on the first create() call, even when calls run
   * concurrently.
   */
  private static final class InstanceHolder {
    private static final DiaryModule_ProvidesDiaryBackupApiFactory INSTANCE = new DiaryModule_ProvidesDiaryBackupApiFactory();
  }
}
