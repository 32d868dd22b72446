/*
 * Bundles the player state, series list, card size, download and favourite maps, and callbacks.
 * When invoked from a lazy-list item, it renders SeriesItemsSection with them. Most values pass
 * straight through, but two callbacks are adapted. An activity click logs a button event only when
 * the activity changes, launches a scroll of lazyListState back to item 0 in scope, then reports
 * the item through onSeriesItemPlayed. A favourite click always calls onFavorite with delete set
 * to false.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class SeriesItemContent(
    private val eventHelper: EventHelper,
    private val favorites: Map<Int, Boolean>,
    private val state: AudioPlayerStates,
    private val seriesItems: List<ActivityResponse>,
    private val seriesActivityCardWidth: Dp,
    private val seriesActivityCardHeight: Dp,
    private val typography: Typography,
    private val downloadMap: Map<Int, DownloadProgress>,
    private val currentPlayingActivity: ActivityResponse?,
    private val onEvent: (UIEvents) -> Unit,
    private val onDownloadClicked: (item: ActivityResponse) -> Unit,
    private val onDelete: (item: ActivityResponse) -> Unit,
    private val onFavorite: (item: ActivityResponse, delete: Boolean) -> Unit,
    private val onShare: (item: ActivityResponse, isAv: Boolean) -> Unit,
    private val checkFavourite: (item: ActivityResponse?) -> Unit,
    private val scope: CoroutineScope,
    private val onSeriesItemPlayed: (ActivityResponse) -> Unit,
    private val lazyListState: LazyListState,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only isPlaying is read from the player state, and the item scope argument is not passed
        // on.
        SeriesItemsSection(
            eventHelper = eventHelper,
            favorites = favorites,
            playState = state.isPlaying,
            items = seriesItems,
            onActivityClicked = {
                if (it != currentPlayingActivity) {
                    // The check uses equals(), so clicking the activity that is already playing
                    // logs nothing. The scroll below is only launched, so onSeriesItemPlayed runs
                    // without waiting for the animation, and a null name is logged as an empty
                    // label.
                    eventHelper.buttonClickedEvent(
                        "Activity Change",
                        "Meditation Player",
                        it.name ?: ""
                    )
                }
                scope.launch { lazyListState.animateScrollToItem(0) }
                onSeriesItemPlayed(it)
            },
            cardWidth = seriesActivityCardWidth,
            cardHeight = seriesActivityCardHeight,
            typography = typography,
            downloadMap = downloadMap,
            currentPlayingActivity = currentPlayingActivity,
            onEvent = onEvent,
            onDownloadClicked = onDownloadClicked,
            onDelete = onDelete,
            onFavoriteClicked = { onFavorite(it, false) },
            onShareClicked = onShare,
            checkFavourite = checkFavourite
        )
    }
}
