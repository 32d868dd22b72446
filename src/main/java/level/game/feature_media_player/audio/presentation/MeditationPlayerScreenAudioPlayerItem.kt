/*
 * Renders the audio player as one item of a lazy list. The class holds every value the player
 * needs. When Compose invokes it inside the list, it reads the playing activity's name, coach name
 * and coach thumbnail and hands them, with everything else, to AudioPlayer. Callbacks and state
 * pass through unchanged, so the caller owns playback, download, favorite and do-not-disturb
 * logic. Only seeking is adapted: a Float position becomes a UIEvents.SeekTo event sent through
 * onEvent.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import coil.compose.AsyncImagePainter

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioPlayerDisplayedUser

internal class MeditationPlayerScreenAudioPlayerItem(
    private val currentPlayingActivity: ActivityResponse,
    private val thumbnailHeight: Dp,
    private val painterState: AsyncImagePainter,
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
    private val skipMeditation: () -> Unit,
    private val removeFromGroup: () -> Unit,
    private val bannerUrl: String,
    private val typography: Typography,
    private val groupUsers: List<AudioPlayerDisplayedUser>,
    private val onDownload: () -> Unit,
    private val downloadState: DownloadProgress,
    private val onFavorite: () -> Unit,
    private val isFavorite: Boolean,
    private val isFromDownloads: Boolean,
    private val onShare: () -> Unit,
    private val onDelete: () -> Unit,
    private val isDndOn: Boolean,
    private val onDndToggled: (Boolean) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // Each null field becomes an empty string, so AudioPlayer always receives a String. For
        // example, an activity with no coachName gets a blank coach line rather than an error.
        val name = currentPlayingActivity.name ?: ""
        val coachName = currentPlayingActivity.coachName ?: ""
        val coachThumbnail = currentPlayingActivity.coachThumbnail ?: ""
        // Keyed on onEvent, so the same seek action survives recompositions until a different
        // onEvent arrives. This keeps the seekTo instance stable across recompositions.
        val seekTo = remember(onEvent) { MeditationPlayerScreenSeekToAction(onEvent) }

        AudioPlayer(
            thumbnailHeight = thumbnailHeight,
            painterState = painterState,
            state = state,
            onEvent = onEvent,
            skipMeditation = skipMeditation,
            removeFromGroup = removeFromGroup,
            bannerUrl = bannerUrl,
            name = name,
            coach = coachName,
            typography = typography,
            seekTo = seekTo,
            groupUsers = groupUsers,
            onDownload = onDownload,
            downloadState = downloadState,
            onFavorite = onFavorite,
            isFavorite = isFavorite,
            isFromDownloads = isFromDownloads,
            onShare = onShare,
            onDelete = onDelete,
            isDndOn = isDndOn,
            onDndToggled = onDndToggled,
            coachThumbnail = coachThumbnail,
        )
    }
}
