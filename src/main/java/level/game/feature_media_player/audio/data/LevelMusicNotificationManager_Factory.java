/*
 * Creates LevelMusicNotificationManager objects from an Android Context and an ExoPlayer: get()
 * reads both providers and forwards the values to newInstance, which calls the manager's
 * constructor. create() builds the factory from the two providers.
 */
package level.game.feature_media_player.audio.data;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LevelMusicNotificationManager_Factory implements Factory<LevelMusicNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  public LevelMusicNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<ExoPlayer> exoPlayerProvider) {
    this.contextProvider = contextProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public LevelMusicNotificationManager get() {
    // The context is read before the player, matching the constructor order; nothing is cached, so
    // every get() builds a new manager.
    return newInstance(contextProvider.get(), exoPlayerProvider.get());
  }

  public static LevelMusicNotificationManager_Factory create(
      Provider<Context> contextProvider, Provider<ExoPlayer> exoPlayerProvider) {
    return new LevelMusicNotificationManager_Factory(contextProvider, exoPlayerProvider);
  }

  public static LevelMusicNotificationManager newInstance(Context context, ExoPlayer exoPlayer) {
    return new LevelMusicNotificationManager(context, exoPlayer);
  }
}
