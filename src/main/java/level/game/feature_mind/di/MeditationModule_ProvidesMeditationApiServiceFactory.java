/*
 * Hands out the meditation API service as a Dagger Factory. Both get and the static
 * providesMeditationApiService ask the MeditationModule singleton for the service. They pass the
 * result through Preconditions.checkNotNullFromProvides, which throws instead of returning null.
 */
package level.game.feature_mind.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_mind.data.MeditationApiService;

public final class MeditationModule_ProvidesMeditationApiServiceFactory implements Factory<MeditationApiService> {
  @Override
  public MeditationApiService get() {
    return providesMeditationApiService();
  }

  public static MeditationModule_ProvidesMeditationApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeditationApiService providesMeditationApiService() {
    return Preconditions.checkNotNullFromProvides(MeditationModule.INSTANCE.providesMeditationApiService());
  }

  /**
   * The JVM builds INSTANCE only when create first touches this holder class, so every create call
   * returns that one factory.
   */
  private static final class InstanceHolder {
    private static final MeditationModule_ProvidesMeditationApiServiceFactory INSTANCE = new MeditationModule_ProvidesMeditationApiServiceFactory();
  }
}
