/*
 * Supplies an AudioRepository to Dagger by passing a Context from the provider to
 * PlayerModule.INSTANCE.providesAudioRepository. create() only stores the provider, and each get()
 * resolves it again before calling the module.
 */
package level.game.feature_media_player.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_media_player.audio.data.AudioRepository;

public final class PlayerModule_ProvidesAudioRepositoryFactory implements Factory<AudioRepository> {
  private final Provider<Context> contextProvider;

  public PlayerModule_ProvidesAudioRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioRepository get() {
    return providesAudioRepository(contextProvider.get());
  }

  public static PlayerModule_ProvidesAudioRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new PlayerModule_ProvidesAudioRepositoryFactory(contextProvider);
  }

  public static AudioRepository providesAudioRepository(Context context) {
    // A null return from the module method is turned into a NullPointerException here, so a null
    // repository never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesAudioRepository(context));
  }
}
