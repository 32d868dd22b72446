/*
 * Supplies a DiaryPromptApiService from DiaryModule.INSTANCE with no inputs, so one shared factory
 * object serves every create() call and get() just delegates to the static method.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_diary.data.DiaryPromptApiService;

public final class DiaryModule_ProvidesDiaryPromptApiFactory implements Factory<DiaryPromptApiService> {
  @Override
  public DiaryPromptApiService get() {
    return providesDiaryPromptApi();
  }

  public static DiaryModule_ProvidesDiaryPromptApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiaryPromptApiService providesDiaryPromptApi() {
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.providesDiaryPromptApi());
  }

  /**
   * Holder class: the JVM builds INSTANCE once, on the first create() call, even when calls run
   * concurrently.
   */
  private static final class InstanceHolder {
    private static final DiaryModule_ProvidesDiaryPromptApiFactory INSTANCE = new DiaryModule_ProvidesDiaryPromptApiFactory();
  }
}
