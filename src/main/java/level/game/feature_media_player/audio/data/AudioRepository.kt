/*
 * Keeps the audio feature's current playlist and one selected track, converting `ActivityResponse`
 * items into `Track` objects. `setAudioList` replaces the shared list's contents in place. The two
 * single-item setters each overwrite one Compose state value and return it. As a `@Singleton`,
 * every injected caller reads and writes the same list and item.
 */
package level.game.feature_media_player.audio.data

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import level.game.level_core.domain.ActivityResponse

@Singleton
class AudioRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * Public and mutable: `setAudioList` returns this same instance, so a later call also changes
     * what earlier callers hold.
     */
    val tracks = mutableListOf<Track>()
    private val singleAudioItem: MutableState<Track> = mutableStateOf(Track())

    fun setAudioList(musics: List<ActivityResponse>): List<Track> {
        // Clearing first means the list holds only the latest input; an empty input leaves it
        // empty.
        tracks.clear()
        tracks.addAll(musics.map { it.toTrack() })
        Log.d("AudioRepository", "setAudioList: $tracks")
        return tracks
    }

    fun setSingleAudioItem(
        activityResponse: ActivityResponse,
        isFromDownloads: Boolean = false
    ): Track {
        // The downloads flag is set on a copy after conversion. Without an argument it is 0.
        singleAudioItem.value = activityResponse.toTrack().copy(isFromDownloads = if (isFromDownloads) 1 else 0)
        return singleAudioItem.value
    }

    fun setOfflineAudioItem(
        activityUrl: String,
        imageUrl: String,
        title: String,
        id: String
    ): Track {
        // Built from plain strings with no conversion; every other `Track` field keeps its
        // constructor default.
        singleAudioItem.value = Track(
            trackId = id,
            trackName = title,
            trackUrl = activityUrl,
            trackImageUrl = imageUrl
        )
        return singleAudioItem.value
    }

}
