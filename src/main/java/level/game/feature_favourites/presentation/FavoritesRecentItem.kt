/*
 * Renders the recent-favourites block. When the UI state holds at least one recent favourite, it
 * draws a row of half circles followed by RecentSection with those items. When the list is empty,
 * it emits nothing at all.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.domain.ActivityResponse

internal class FavoritesRecentItem(
    private val favoriteScreenUiState: FavoriteScreenUiState,
    private val circleDiameter: Float,
    private val verticalCardHeight: Float,
    private val verticalCardWidth: Float,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val typography: Typography,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (favoriteScreenUiState.recentFavorite.isNotEmpty()) {
            // zIndex 10 draws the circles row above lower-z siblings. The offset moves it down by
            // half the diameter without changing its layout size, so a diameter of 40f gives a
            // 20.dp shift.
            HalfFullCirclesRow(circleDiameter.dp, Modifier
                .zIndex(10f)
                .offset(
                    x = 0.dp,
                    y = (circleDiameter / 2).dp
                )
                .fillMaxWidth())
            RecentSection(
                recentFavorite = favoriteScreenUiState.recentFavorite,
                verticalCardHeight = verticalCardHeight.dp,
                verticalCardWidth = verticalCardWidth.dp,
                onActivityClicked = onActivityClicked,
                typography = typography,
                onRemovedFromFavs = onRemovedFromFavs
            )

        }
    }
}
