/*
 * Supplies PerformanceAPIService from PerformanceModule.INSTANCE, which needs no inputs. Because
 * of that, one shared factory from the holder class serves every caller, and each get call asks
 * the module again.
 */
package level.game.feature_performance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_performance.data.PerformanceAPIService;

public final class PerformanceModule_ProvidesPerformanceApiFactory implements Factory<PerformanceAPIService> {
  @Override
  public PerformanceAPIService get() {
    return providesPerformanceApi();
  }

  public static PerformanceModule_ProvidesPerformanceApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PerformanceAPIService providesPerformanceApi() {
    return Preconditions.checkNotNullFromProvides(PerformanceModule.INSTANCE.providesPerformanceApi());
  }

  /**
   * The holder class loads only when create first reads INSTANCE, which gives lazy, thread-safe
   * creation of the single factory.
   */
  private static final class InstanceHolder {
    private static final PerformanceModule_ProvidesPerformanceApiFactory INSTANCE = new PerformanceModule_ProvidesPerformanceApiFactory();
  }
}
