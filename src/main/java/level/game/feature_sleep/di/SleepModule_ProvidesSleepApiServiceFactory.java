/*
 * Supplies the sleep API service by calling the module's shared INSTANCE and throwing if it
 * returns null.
 */
package level.game.feature_sleep.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_sleep.data.SleepApiService;

public final class SleepModule_ProvidesSleepApiServiceFactory implements Factory<SleepApiService> {
  @Override
  public SleepApiService get() {
    return providesSleepApiService();
  }

  public static SleepModule_ProvidesSleepApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SleepApiService providesSleepApiService() {
    return Preconditions.checkNotNullFromProvides(SleepModule.INSTANCE.providesSleepApiService());
  }

  /**
   * In this lazy holder idiom, the single factory instance is created when create() first touches
   * the class and is reused by every later caller.
   */
  private static final class InstanceHolder {
    private static final SleepModule_ProvidesSleepApiServiceFactory INSTANCE = new SleepModule_ProvidesSleepApiServiceFactory();
  }
}
