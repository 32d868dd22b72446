/*
 * Draws one lazy-list row as a RectangleActivityCard and holds everything the row needs, so the
 * list can call invoke with only an index. The item at that index is cast to ActivityResponse.
 * Each card callback is a small function object built from the stored lambdas, context and
 * levelContext. The download state comes from downloadMap, keyed by the activity id.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.LevelContext
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class ItemContent(
    val items: MutableList<Any?>,
    val onActivityClicked: (ActivityResponse) -> Unit,
    val cardHeight: Float,
    val cardWidth: Float,
    val typography: Typography,
    val eventHelper: EventHelper,
    val onFavouriteToggled: (ActivityResponse) -> Unit,
    val downloadMap: Map<Int, DownloadProgress>,
    val startDownload: (
        context: Context,
        callback: (DownloadAvailabilityOptions) -> Unit,
        activity: ActivityResponse
    ) -> Unit,
    val context: Context,
    val levelContext: LevelContext,
    val deleteActivity: (context: Context, activity: ActivityResponse) -> Unit,
    val onShareActivity: (context: Context, activity: ActivityResponse) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the index is out of range or the item is not an ActivityResponse, so callers
        // must pass only indices of activity entries.
        val activity = items[index] as ActivityResponse
        // An id with no entry in downloadMap shows as NotDownloaded; for example, if id 7 is
        // absent, the card gets DownloadProgress.NotDownloaded. imFrom and subSection are passed
        // as empty strings.
        RectangleActivityCard(
            activity = activity,
            onActivityClicked = onActivityClicked,
            cardHeight = Dp(cardHeight),
            cardWidth = Dp(cardWidth),
            typography = typography,
            category = activity.getFormattedCategoryStringForThisActivity(),
            eventHelper = eventHelper,
            onFavouritesClicked = remember(onFavouriteToggled) {
                // remember keeps this FavouriteToggleClick across recompositions until
                // onFavouriteToggled changes, while the download, delete and share handlers below
                // are rebuilt on every recomposition.
                FavouriteToggleClick(onFavouriteToggled = onFavouriteToggled)
            },
            downloadProgress = downloadMap[activity.id]
                ?: DownloadProgress.NotDownloaded,
            onDownloadClicked = ActivityDownloadClick(
                startDownload = startDownload,
                context = context,
                levelContext = levelContext
            ),
            onDelete = DeleteActivityClick(
                levelContext = levelContext,
                deleteActivity = deleteActivity,
                context = context
            ),
            onShareClicked = ShareActivityClick(
                onShareActivity = onShareActivity,
                context = context
            ),
            imFrom = "",
            subSection = "",
            checkFavourite = NoOpAction
        )
    }

}
