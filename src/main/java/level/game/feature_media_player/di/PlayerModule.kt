package level.game.feature_media_player.di

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.feature_media_player.audio.data.AudioRepository
import level.game.feature_media_player.common.MediaRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.networking.ResponseHandler

/**
 * One player for the whole app: the session, the listener and the notification all use the same
 * singleton ExoPlayer.
 */
@Module
@InstallIn(SingletonComponent::class)
object PlayerModule {

    @Provides
    @Singleton
    fun providesAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * The player takes audio focus and pauses when headphones are unplugged.
     */
    @Provides
    @Singleton
    fun providesExoplayer(@ApplicationContext context: Context, audioAttributes: AudioAttributes): ExoPlayer =
        ExoPlayer.Builder(context)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()

    /**
     * Unscoped: the service releases its session when it stops, so each service instance gets a new
     * one over the same player.
     */
    @Provides
    fun providesMediaSession(@ApplicationContext context: Context, player: ExoPlayer): MediaSession =
        MediaSession.Builder(context, player).build()

    @Provides
    fun providesMediaRepo(commonApiService: NewCommonApiService, responseHandler: ResponseHandler): MediaRepo =
        MediaRepo(commonApiService, responseHandler)

    @Provides
    @Singleton
    fun providesAudioRepository(@ApplicationContext context: Context): AudioRepository = AudioRepository(context)
}
