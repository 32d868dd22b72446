/*
 * Supplies the TodayApiService produced by TodayModule.providesTodayApiService() to Dagger. Both
 * get() and the static method delegate to the module on every call and turn a null result into a
 * NullPointerException. create() returns one shared factory kept in InstanceHolder.
 */
package level.game.feature_today;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_today.data.TodayApiService;

public final class TodayModule_ProvidesTodayApiServiceFactory implements Factory<TodayApiService> {
  @Override
  public TodayApiService get() {
    return providesTodayApiService();
  }

  public static TodayModule_ProvidesTodayApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TodayApiService providesTodayApiService() {
    return Preconditions.checkNotNullFromProvides(TodayModule.INSTANCE.providesTodayApiService());
  }

  private static final class InstanceHolder {
    private static final TodayModule_ProvidesTodayApiServiceFactory INSTANCE = new TodayModule_ProvidesTodayApiServiceFactory();
  }
}
