/*
 * Renders one entry of a coach's activity list as a rectangle activity card followed by a spacer.
 * The constructor holds the whole list, the favourite and download maps keyed by activity id, and
 * every screen callback. Each invoke picks the item by index, then builds small handler objects
 * that bind that item's response and the current Context and LevelContext to those callbacks, so
 * the card only ever receives handlers in the shapes it expects.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

import level.game.level_core.components.LevelContext
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

import unnamed.levelContext

/** Item content of the coach's activity list: one rectangle card followed by a spacer. */
class CoachDetailsItemLambda(
    private val items: List<ActivityResponse>,
    private val favouriteMap: Map<Int, Boolean>,
    private val navigateToActivity: (ActivityResponse, String) -> Unit,
    private val singleActivityCardHeight: Dp,
    private val singleActivityCardWidth: Dp,
    private val typography: Typography,
    private val eventHelper: EventHelper,
    private val downloadMap: Map<Int, DownloadProgress>,
    private val startDownload: (Context, ActivityResponse, LevelContext) -> Unit,
    private val navigateToPremium: () -> Unit,
    private val deleteActivity: (LevelContext, ActivityResponse) -> Unit,
    private val state: CoachScreenState,
    private val onFavouriteToggled: (ActivityResponse) -> Unit,
    private val onShareActivity: (Context, ActivityResponse) -> Unit,
    private val checkFavourite: (ActivityResponse) -> Unit
) {
    /**
     * Called by the lazy list once per visible index; the scope parameter is not read, and index
     * must lie within items, otherwise the list lookup throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val response = items[index]
        // Context and LevelContext are read during composition so the download, delete, favourite
        // and share handlers built below capture the values current at this point in the tree.
        val context: Context = LocalContext.current
        val levelContext: LevelContext = levelContext()
        Column {
            // Favourite state and download progress are looked up by response id, and an id
            // missing from either map falls back to false and NotDownloaded; for example, an
            // activity with no download entry is shown as not downloaded. A null coachName becomes
            // an empty subsection label.
            RectangleActivityCard(
                isFavorite = favouriteMap[response.id] ?: false,
                modifier = Modifier,
                onActivityClicked = remember(navigateToActivity) {
                    // Remembered with navigateToActivity as the key, so recompositions reuse one
                    // handler until that callback changes; the other handlers are created anew on
                    // every composition.
                    CoachActivityNavigateLambda(navigateToActivity)
                },
                cardHeight = singleActivityCardHeight,
                cardWidth = singleActivityCardWidth,
                activity = response,
                typography = typography,
                category = response.getFormattedCategoryStringForThisActivity(),
                eventHelper = eventHelper,
                imFrom = "Coach Details",
                subSection = response.coachName ?: "",
                onDownloadClicked = CoachActivityDownloadLambda(
                    startDownload,
                    context,
                    response,
                    levelContext,
                    navigateToPremium
                ),
                onDelete = CoachActivityDeleteLambda(
                    levelContext,
                    deleteActivity,
                    context,
                    response
                ),
                onFavouritesClicked = CoachActivityFavouriteLambda(
                    state,
                    response,
                    context,
                    onFavouriteToggled
                ),
                onShareClicked = CoachActivityShareLambda(
                    onShareActivity,
                    context,
                    response
                ),
                downloadProgress = downloadMap[response.id] ?: DownloadProgress.NotDownloaded,
                checkFavourite = CoachActivityCheckFavouriteLambda(
                    checkFavourite,
                    response
                )
                )
            // Gives every card the same fixed gap beneath it, including the last one in the list.
            SpacerHeight20()
        }
    }
}
