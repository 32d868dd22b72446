/*
 * Draws the sleep story player by handing its stored state and callbacks to the AudioPlayer
 * composable. The values are all fixed when the object is built, and invoke builds the remaining
 * handlers from them on each composition. The timer click clears the chosen timer, tells the
 * service to cancel its stoppage and marks sleep as skipped. The timer button logs a click and
 * opens the timer screen by writing to shared state.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import coil.compose.AsyncImagePainter
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioStoppageTime
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * The constructor holds the activity, playback state and callbacks. isTimerScreenVisible is a
 * MutableState owned by the caller, so setting it here is seen by every reader of that same state.
 */
internal class SleepPlayerScreenItem(
    private val currentPlayingActivity: ActivityResponse,
    private val thumbnailHeight: Float,
    private val painterState: AsyncImagePainter,
    private val hasEnded: Boolean,
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
    private val bannerUrl: String,
    private val typography: Typography,
    private val isFavorite: Boolean,
    private val onFavoriteToggled: () -> Unit,
    private val onDownload: () -> Unit,
    private val downloadProgress: DownloadProgress,
    private val isFromDownloads: Boolean,
    private val currentTimer: String,
    private val onShare: () -> Unit,
    private val onDelete: () -> Unit,
    private val onTimerSet: (AudioStoppageTime?) -> Unit,
    private val sleepPlayerService: MediaPlayerService?,
    private val skipSleep: (Boolean) -> Unit,
    private val eventHelper: EventHelper?,
    private val isTimerScreenVisible: MutableState<Boolean>,
    private val onBack: () -> Unit,
) {
    /**
     * A null name, coach name or description becomes an empty string, and a null category string
     * falls back to "Sleep Stories". onSeek is wrapped in remember keyed on onEvent, so the same
     * lambda is reused across recompositions until onEvent changes. The timer click first passes
     * null to onTimerSet. It then calls scheduleMediaStoppage, only when the service is present,
     * with TWENTY_MINUTES, an empty end listener and cancelTimer true. Last, it passes true to
     * skipSleep. The timer button logs "Timer" from "Sleep" only when eventHelper is present, but
     * it always sets the visibility flag.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        AudioPlayer(
            thumbnailHeight = thumbnailHeight,
            painterState = painterState,
            hasEnded = hasEnded,
            state = state,
            onEvent = onEvent,
            timerClick = {
                onTimerSet(null)
                sleepPlayerService?.scheduleMediaStoppage(
                    AudioStoppageTime.TWENTY_MINUTES, mediaEndListener = {}, cancelTimer = true
                )
                skipSleep(true)
            },
            cancelClick = onBack,
            bannerUrl = bannerUrl,
            name = currentPlayingActivity.name ?: "",
            coachName = currentPlayingActivity.coachName ?: "",
            typography = typography,
            onSeek = remember(onEvent) { { f -> onEvent(UIEvents.SeekTo(f)) } },
            isFavorite = isFavorite,
            onFavorite = onFavoriteToggled,
            onDownload = onDownload,
            downloadProgress = downloadProgress,
            isFromDownloads = isFromDownloads,
            onTimer = {
                eventHelper?.buttonClickedEvent(buttonName = "Timer", imFrom = "Sleep")
                isTimerScreenVisible.value = true
            },
            currentTimer = currentTimer,
            onShare = onShare,
            onDelete = onDelete,
            meditationDescription = currentPlayingActivity.description ?: "",
            categoryName = currentPlayingActivity.getFormattedCategoryStringForThisActivity()
                ?: "Sleep Stories",
        )
    }
}
