/*
 * Hands out the music API service as a Dagger Factory. get delegates to the static
 * providesMusicApiService, which asks the MusicModule singleton for the service and rejects a null
 * result with an exception. create returns the one factory instance kept in a lazily loaded holder
 * class.
 */
package level.game.feature_music.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_music.data.MusicApiService;

public final class MusicModule_ProvidesMusicApiServiceFactory implements Factory<MusicApiService> {
  @Override
  public MusicApiService get() {
    return providesMusicApiService();
  }

  public static MusicModule_ProvidesMusicApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MusicApiService providesMusicApiService() {
    return Preconditions.checkNotNullFromProvides(MusicModule.INSTANCE.providesMusicApiService());
  }

  private static final class InstanceHolder {
    private static final MusicModule_ProvidesMusicApiServiceFactory INSTANCE = new MusicModule_ProvidesMusicApiServiceFactory();
  }
}
