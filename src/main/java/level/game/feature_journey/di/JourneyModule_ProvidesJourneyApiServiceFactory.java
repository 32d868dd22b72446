/*
 * Supplies JourneyApiService by calling JourneyModule.INSTANCE.providesJourneyApiService(), and
 * create() returns a single factory that is built lazily and held in InstanceHolder.
 */
package level.game.feature_journey.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_journey.data.JourneyApiService;

public final class JourneyModule_ProvidesJourneyApiServiceFactory implements Factory<JourneyApiService> {
  @Override
  public JourneyApiService get() {
    return providesJourneyApiService();
  }

  public static JourneyModule_ProvidesJourneyApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JourneyApiService providesJourneyApiService() {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(JourneyModule.INSTANCE.providesJourneyApiService());
  }

  private static final class InstanceHolder {
    private static final JourneyModule_ProvidesJourneyApiServiceFactory INSTANCE = new JourneyModule_ProvidesJourneyApiServiceFactory();
  }
}
