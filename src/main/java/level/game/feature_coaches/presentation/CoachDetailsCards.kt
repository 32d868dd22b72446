/*
 * Item builders for the coach details page. SeriesByCoachItem renders one entry of the series row,
 * and SingleActivityCard renders one activity as a RectangleActivityCard followed by a spacer. The
 * page passes lookups keyed by activity id for favourites and download progress, plus its
 * callbacks. The card adapts those callbacks to what RectangleActivityCard calls, adding the
 * context and the "Coach Details" source label.
 */
package level.game.feature_coaches.presentation

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/** One of the coach's series in the series row. */
@Composable
internal fun LazyItemScope.SeriesByCoachItem(
    series: List<ActivityResponse>,
    index: Int,
    typography: Typography,
    seriesActivityCardWidth: Dp,
    seriesActivityCardHeight: Dp,
    navigateToActivity: (ActivityResponse, String) -> Unit,
) {
    // The item lambda is kept across recompositions and rebuilt only when one of the five inputs
    // changes. The index is not a key because it is passed on each call together with this item
    // scope.
    remember(series, navigateToActivity, seriesActivityCardHeight, seriesActivityCardWidth, typography) {
        CoachSeriesItemLambda(series, navigateToActivity, seriesActivityCardHeight, seriesActivityCardWidth, typography)
    }(this, index)
}

/** One of the coach's activities: a rectangle card with download, favourite and share, then a spacer. */
@Composable
internal fun SingleActivityCard(
    activity: ActivityResponse,
    favouriteMap: Map<Int, Boolean>,
    navigateToActivity: (ActivityResponse, String) -> Unit,
    singleActivityCardHeight: Dp,
    singleActivityCardWidth: Dp,
    typography: Typography,
    eventHelper: EventHelper,
    downloadMap: Map<Int, DownloadProgress>,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    state: CoachScreenState,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    checkFavourite: (ActivityResponse) -> Unit,
) {
    val context = LocalContext.current
    // Ids missing from the maps fall back to not favourite and NotDownloaded. The sub-section
    // shows the loaded coach's name, else the activity's coach name, else empty text. Of the
    // download options, only NotAPremiumUser is acted on here, by opening premium; any other does
    // nothing in this handler. checkFavourite is always called with this card's activity.
    RectangleActivityCard(
        isFavorite = favouriteMap[activity.id] ?: false,
        modifier = Modifier,
        onActivityClicked = { navigateToActivity(it, "Coach Details") },
        cardHeight = singleActivityCardHeight,
        cardWidth = singleActivityCardWidth,
        activity = activity,
        typography = typography,
        category = activity.getFormattedCategoryStringForThisActivity(),
        eventHelper = eventHelper,
        imFrom = "Coach Details",
        subSection = state.currentCoachDetails?.coach?.name ?: activity.coachName ?: "",
        onDownloadClicked = { startDownload(context, { option -> if (option == DownloadAvailabilityOptions.NotAPremiumUser) navigateToPremium() }, it) },
        onDelete = { deleteActivity(context, it) },
        onFavouritesClicked = onFavouriteToggled,
        onShareClicked = { onShareActivity(context, it) },
        downloadProgress = downloadMap[activity.id] ?: DownloadProgress.NotDownloaded,
        checkFavourite = { checkFavourite(activity) },
    )
    // The spacer separates this card from the next one in the list.
    SpacerHeight20()
}
