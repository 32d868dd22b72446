/*
 * Supplies a MediaSession to Dagger, built from a Context and the ExoPlayer bound in the graph.
 * Both are read from providers inside get() and handed to
 * PlayerModule.INSTANCE.providesMediaSession. The player comes from the same ExoPlayer binding
 * that the listener and view model factories here also take. How that binding is scoped therefore
 * decides whether the session drives the same player they use.
 */
package level.game.feature_media_player.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvidesMediaSessionFactory implements Factory<MediaSession> {
  private final Provider<Context> contextProvider;

  private final Provider<ExoPlayer> playerProvider;

  public PlayerModule_ProvidesMediaSessionFactory(Provider<Context> contextProvider,
      Provider<ExoPlayer> playerProvider) {
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
  }

  @Override
  public MediaSession get() {
    return providesMediaSession(contextProvider.get(), playerProvider.get());
  }

  public static PlayerModule_ProvidesMediaSessionFactory create(Provider<Context> contextProvider,
      Provider<ExoPlayer> playerProvider) {
    return new PlayerModule_ProvidesMediaSessionFactory(contextProvider, playerProvider);
  }

  public static MediaSession providesMediaSession(Context context, ExoPlayer player) {
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesMediaSession(context, player));
  }
}
