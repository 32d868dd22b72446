/*
 * Hands the dependency graph the BodyApiService produced by BodyModule.INSTANCE, and throws an
 * exception if that method yields null.
 */
package level.game.feature_body.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_body.data.BodyApiService;

public final class BodyModule_ProvidesBodyApiServiceFactory implements Factory<BodyApiService> {
  @Override
  public BodyApiService get() {
    return providesBodyApiService();
  }

  /**
   * Always returns the same holder-held instance, created on the first call because the nested
   * class is initialised only then.
   */
  public static BodyModule_ProvidesBodyApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BodyApiService providesBodyApiService() {
    return Preconditions.checkNotNullFromProvides(BodyModule.INSTANCE.providesBodyApiService());
  }

  private static final class InstanceHolder {
    private static final BodyModule_ProvidesBodyApiServiceFactory INSTANCE = new BodyModule_ProvidesBodyApiServiceFactory();
  }
}
