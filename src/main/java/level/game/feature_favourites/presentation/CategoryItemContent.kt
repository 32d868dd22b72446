/*
 * Renders one favourites category row. Invoking it with an index looks up that category in items
 * and passes its name, its activities and the stored callbacks to AllCategorySection.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import level.game.feature_favourites.data.FavoritesCategory
import level.game.level_core.domain.ActivityResponse

class CategoryItemContent(
    private val items: List<FavoritesCategory>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalCardHeight: Float,
    private val verticalCardWidth: Float,
    private val typography: Typography,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
    private val onCategorySelected: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The index must be within items' bounds, or the lookup throws before anything is drawn.
        val item = items[i]
        // The stored Float sizes become dp here, so 160f turns into 160.dp. A see-all click passes
        // the category string unchanged to onCategorySelected.
        AllCategorySection(
            category = item.category,
            activities = item.data,
            onActivityClicked = { onActivityClicked(it) },
            verticalCardHeight = verticalCardHeight.dp,
            verticalCardWidth = verticalCardWidth.dp,
            typography = typography,
            onRemovedFromFavs = onRemovedFromFavs,
            onSeeAllClicked = { onCategorySelected(it) }
        )
    }
}
