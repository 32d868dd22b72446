package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.level_core.domain.ActivityResponse

/**
 * One list item that shows the player for the current activity, with most values passed straight
 * through.
 */
private class ActivityItemContent(
    private val currentPlayingActivity: ActivityResponse?,
    private val thumbnailHeight: Float,
    private val hasEnded: Boolean,
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
    private val skipMeditation: () -> Unit,
    private val bannerUrl: String,
    private val coachName: String,
    private val typography: Typography,
    private val isFavorite: Boolean,
    private val isDndOn: Boolean,
    private val onDndToggled: (Boolean) -> Unit,
    private val shouldScroll: Boolean,
    private val coachThumbnail: String,
    private val onFavorite: (ActivityResponse, Boolean) -> Unit,
    private val onShare: (ActivityResponse, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // With no current activity the title is empty, and favorite and share still receive a
        // default activity. Those two actions are rebuilt on every recomposition.
        AudioPlayer(
            animateWith = thumbnailHeight,
            hasEnded = hasEnded,
            state = state,
            onEvent = onEvent,
            skipMeditation = skipMeditation,
            routineTitle = SeriesNoOpAction,
            routineImage = bannerUrl,
            title = currentPlayingActivity?.name ?: "",
            subtitle = coachName,
            typography = typography,
            onSeek = remember(onEvent) {
                // Kept per onEvent, so the same seek callback is passed until onEvent changes.
                SeekToAction(onEvent)
            },
            onFavorite = ToggleFavoriteAction(onFavorite, currentPlayingActivity),
            isFavorite = isFavorite,
            isDndOn = isDndOn,
            onDndToggled = onDndToggled,
            onShare = ShareAction(onShare, currentPlayingActivity),
            shouldScroll = shouldScroll,
            onSkipLater = remember(skipMeditation) {
                // Kept per skipMeditation, so a new wrapper is made only when that callback
                // changes.
                SkipMeditationAction(skipMeditation)
            },
            routineSubtitle = coachThumbnail
        )
    }
}
