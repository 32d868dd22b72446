/*
 * Hands the BreathworkApiService held by the BreathworkModule object to Dagger; the instance get()
 * and the static provideBreathworkApiService() take the same path, and create() always returns one
 * shared factory.
 */
package level.game.feature_breathwork.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_breathwork.data.BreathworkApiService;

public final class BreathworkModule_ProvideBreathworkApiServiceFactory implements Factory<BreathworkApiService> {
  @Override
  public BreathworkApiService get() {
    return provideBreathworkApiService();
  }

  public static BreathworkModule_ProvideBreathworkApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BreathworkApiService provideBreathworkApiService() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // never reaches the caller.
    return Preconditions.checkNotNullFromProvides(BreathworkModule.INSTANCE.provideBreathworkApiService());
  }

  /**
   * The JVM initialises this holder only on first use of create(), so the single instance is made
   * lazily and thread-safely without locking.
   */
  private static final class InstanceHolder {
    private static final BreathworkModule_ProvideBreathworkApiServiceFactory INSTANCE = new BreathworkModule_ProvideBreathworkApiServiceFactory();
  }
}
