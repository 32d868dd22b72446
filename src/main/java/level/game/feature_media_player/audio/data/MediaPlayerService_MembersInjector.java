/*
 * Fills the injectable fields of a MediaPlayerService that already exists: injectMembers reads one
 * value from each of three providers and assigns each one through a static inject method. Unlike a
 * factory, it never creates the service, so the service must exist first and these fields stay
 * unset until injectMembers runs. The static setters also let other code set a single field
 * directly.
 */
package level.game.feature_media_player.audio.data;

import androidx.media3.session.MediaSession;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_media_player.common.LevelPlayerListener;

public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {
  private final Provider<LevelPlayerListener> levelPlayerListenerProvider;

  private final Provider<MediaSession> mediaSessionProvider;

  private final Provider<LevelMusicNotificationManager> notificationManagerProvider;

  public MediaPlayerService_MembersInjector(
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<MediaSession> mediaSessionProvider,
      Provider<LevelMusicNotificationManager> notificationManagerProvider) {
    this.levelPlayerListenerProvider = levelPlayerListenerProvider;
    this.mediaSessionProvider = mediaSessionProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<MediaPlayerService> create(
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<MediaSession> mediaSessionProvider,
      Provider<LevelMusicNotificationManager> notificationManagerProvider) {
    return new MediaPlayerService_MembersInjector(levelPlayerListenerProvider, mediaSessionProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(MediaPlayerService instance) {
    // Fields are set in the order listener, media session, notification manager; if a provider
    // throws, the fields after it stay unset.
    injectLevelPlayerListener(instance, levelPlayerListenerProvider.get());
    injectMediaSession(instance, mediaSessionProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static void injectLevelPlayerListener(MediaPlayerService instance,
      LevelPlayerListener levelPlayerListener) {
    // Writing the field directly requires these MediaPlayerService fields to be non-private and
    // visible from this package.
    instance.levelPlayerListener = levelPlayerListener;
  }

  public static void injectMediaSession(MediaPlayerService instance, MediaSession mediaSession) {
    instance.mediaSession = mediaSession;
  }

  public static void injectNotificationManager(MediaPlayerService instance,
      LevelMusicNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
