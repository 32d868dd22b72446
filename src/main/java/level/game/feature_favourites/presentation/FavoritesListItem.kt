/*
 * Builds the activity list for the selected favourites category and renders it through
 * SelectedCategoryItems. The activities come from two sources in the UI state. One is the
 * favourite category whose name equals selectedCategory. The other is the recent favourites whose
 * type label appears in that name. The two are joined in that order and de-duplicated. Every other
 * constructor value is passed through, with the Float sizes converted to dp.
 */
package level.game.feature_favourites.presentation

import android.content.Context
import android.util.Log

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import level.game.feature_favourites.data.activityTypeToTextMap
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class FavoritesListItem(
    private val favoriteScreenUiState: FavoriteScreenUiState,
    private val verticalCardWidth: Float,
    private val verticalCardHeight: Float,
    private val singleItemCardWidth: Float,
    private val singleItemCardHeight: Float,
    private val typography: Typography,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
    private val eventHelper: EventHelper,
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val downloadMap: Map<Int, DownloadProgress>,
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val onShareActivity: (Context, ActivityResponse) -> Unit,
    private val navigateToPremium: () -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // find takes the first category whose name matches exactly. If favoriteCategories is null
        // or nothing matches, the result is an empty list, so only the matching recent items
        // remain. For example, selecting "Sleep" when "Sleep" holds 3 activities yields those 3.
        val getCategoryItems = favoriteScreenUiState.favoriteCategories?.find {
            it.category == favoriteScreenUiState.selectedCategory
        }?.data ?: emptyList()

        // Recent favourites whose activity type label is part of the selected category name
        val getAllItems = (getCategoryItems + favoriteScreenUiState.recentFavorite.filter {
            // A null activityType is looked up as 1. A type with no mapped text becomes "", which
            // contains() always matches, so that recent item is always kept. An activity in both
            // lists is kept once, at its first position.
            favoriteScreenUiState.selectedCategory.contains(activityTypeToTextMap[it.activityType ?: 1].orEmpty())
        }).distinct()

        // Logs the category of every recent favourite on each composition, whether or not that
        // item ends up in getAllItems.
        favoriteScreenUiState.recentFavorite.forEach {
            Log.i("FavoriteScreen", "All Activities: ${it.category}")
        }

        // The category passed on is the selected name as stored in the state. deleteActivity is
        // wrapped in a lambda that forwards both of its arguments unchanged.
        SelectedCategoryItems(
            activities = getAllItems,
            seriesCardItemWidth = verticalCardWidth.dp,
            seriesCardItemHeight = verticalCardHeight.dp,
            singleItemCardWidth = singleItemCardWidth.dp,
            singleItemCardHeight = singleItemCardHeight.dp,
            typography = typography,
            onActivityClicked = onActivityClicked,
            category = favoriteScreenUiState.selectedCategory,
            onRemovedFromFavs = onRemovedFromFavs,
            eventHelper = eventHelper,
            startDownload = startDownload,
            downloadMap = downloadMap,
            deleteActivity = { context, it -> deleteActivity(context, it) },
            onShareActivity = onShareActivity,
            navigateToPremium = navigateToPremium
        )
    }
}
