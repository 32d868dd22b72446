/*
 * Builds the AudioPlayer composable for one lazy-list item from values captured at construction.
 * Raw callbacks are turned into small function objects: seeking becomes SeekToAction, back becomes
 * SkipMeditationAction, and favorite and share are bound to the current activity. The audio-ended
 * callback is the shared no-op object.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.level_core.domain.ActivityResponse

/**
 * Every field is read-only, so new player state or callbacks need a new instance.
 */
internal class ActivityItemContent(
    private val currentPlayingActivity: ActivityResponse?,
    private val thumbnailHeight: Dp,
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
        // The activity name falls back to an empty string when nothing is playing. The favorite
        // and share actions are rebuilt on every recomposition.
        AudioPlayer(
            thumbnailHeight = thumbnailHeight,
            hasEnded = hasEnded,
            states = state,
            onEvent = onEvent,
            skipMeditation = skipMeditation,
            onAudioEnded = SeriesNoOpAction,
            bannerUrl = bannerUrl,
            activityName = currentPlayingActivity?.name ?: "",
            coachName = coachName,
            typography = typography,
            onProgress = remember(onEvent) {
                // Keyed on onEvent, so the same SeekToAction instance is reused across
                // recompositions until onEvent changes.
                SeekToAction(onEvent)
            },
            onFavorite = ToggleFavoriteAction(onFavorite, currentPlayingActivity),
            isFavorite = isFavorite,
            isDndOn = isDndOn,
            onDndModeToggled = onDndToggled,
            onShare = ShareAction(onShare, currentPlayingActivity),
            shouldScroll = shouldScroll,
            onBack = remember(skipMeditation) {
                // Likewise kept stable until skipMeditation changes, so back runs the same skip
                // callback.
                SkipMeditationAction(skipMeditation)
            },
            coachThumbnail = coachThumbnail
        )
    }
}
