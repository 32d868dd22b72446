/*
 * Builds a player listener around an ExoPlayer for Dagger: get() asks the injected provider for a
 * player and hands it to newInstance, which wraps it in a new listener.
 */
package level.game.feature_media_player.common;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LevelPlayerListener_Factory implements Factory<LevelPlayerListener> {
  private final Provider<ExoPlayer> exoPlayerProvider;

  public LevelPlayerListener_Factory(Provider<ExoPlayer> exoPlayerProvider) {
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public LevelPlayerListener get() {
    // The provider is queried on every call, so whether several listeners share one player depends
    // on how the ExoPlayer binding is scoped.
    return newInstance(exoPlayerProvider.get());
  }

  public static LevelPlayerListener_Factory create(Provider<ExoPlayer> exoPlayerProvider) {
    return new LevelPlayerListener_Factory(exoPlayerProvider);
  }

  public static LevelPlayerListener newInstance(ExoPlayer exoPlayer) {
    return new LevelPlayerListener(exoPlayer);
  }
}
