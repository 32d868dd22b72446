/*
 * Supplies the feature's AffirmationApiService to the dependency graph by delegating to the
 * AffirmationModule singleton and rejecting a null result with an exception. The factory holds no
 * state, so one shared instance serves every caller.
 */
package level.game.feature_affirmation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_affirmation.data.AffirmationApiService;

public final class AffirmationModule_ProvidesAffirmationApiServiceFactory implements Factory<AffirmationApiService> {
  @Override
  public AffirmationApiService get() {
    return providesAffirmationApiService();
  }

  /**
   * Returns the single holder-held instance, which is created on first use because the nested
   * class is initialised only when first accessed.
   */
  public static AffirmationModule_ProvidesAffirmationApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AffirmationApiService providesAffirmationApiService() {
    return Preconditions.checkNotNullFromProvides(AffirmationModule.INSTANCE.providesAffirmationApiService());
  }

  private static final class InstanceHolder {
    private static final AffirmationModule_ProvidesAffirmationApiServiceFactory INSTANCE = new AffirmationModule_ProvidesAffirmationApiServiceFactory();
  }
}
