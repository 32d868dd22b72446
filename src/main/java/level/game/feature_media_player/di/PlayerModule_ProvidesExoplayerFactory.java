/*
 * Supplies an ExoPlayer to Dagger from a Context and an AudioAttributes. Both are read from their
 * providers when get() runs and passed in that order to PlayerModule.INSTANCE.providesExoplayer.
 * The static providesExoplayer lets callers build a player directly from concrete values without a
 * factory instance.
 */
package level.game.feature_media_player.di;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvidesExoplayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  public PlayerModule_ProvidesExoplayerFactory(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public ExoPlayer get() {
    return providesExoplayer(contextProvider.get(), audioAttributesProvider.get());
  }

  public static PlayerModule_ProvidesExoplayerFactory create(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new PlayerModule_ProvidesExoplayerFactory(contextProvider, audioAttributesProvider);
  }

  public static ExoPlayer providesExoplayer(Context context, AudioAttributes audioAttributes) {
    // Throws a NullPointerException if the module returns null instead of a player.
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesExoplayer(context, audioAttributes));
  }
}
