/*
 * Hands the CoachApiService held by the CoachModule object to Dagger; the instance get() and the
 * static providesCoachApiService() take the same path, and create() always returns one shared
 * factory.
 */
package level.game.feature_coaches.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_coaches.data.CoachApiService;

public final class CoachModule_ProvidesCoachApiServiceFactory implements Factory<CoachApiService> {
  @Override
  public CoachApiService get() {
    return providesCoachApiService();
  }

  public static CoachModule_ProvidesCoachApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoachApiService providesCoachApiService() {
    // A null module result makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CoachModule.INSTANCE.providesCoachApiService());
  }

  private static final class InstanceHolder {
    private static final CoachModule_ProvidesCoachApiServiceFactory INSTANCE = new CoachModule_ProvidesCoachApiServiceFactory();
  }
}
