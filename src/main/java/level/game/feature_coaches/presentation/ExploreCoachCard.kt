/*
 * Renders one lazy grid cell as a coach card. It picks the item by the grid index, then routes
 * taps through ExploreCoachClick so they report that coach's id and name. Every card shares the
 * size, typography and callback given at construction.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.data.CoachListResponseItem

@Suppress("kotlin:S117")
class ExploreCoachCard(
    private val items: List<CoachListResponseItem>,
    private val cardHeight: Float,
    private val cardWidth: Float,
    private val typography: Typography,
    private val onCoachClicked: (String, String) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws IndexOutOfBoundsException for an index outside items, so the grid's item count
        // must come from this same list.
        val item = items[index]
        CoachCard(
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            imageUrl = item.thumbnailUrl,
            coachName = item.name,
            typography = typography,
            onCoachClicked = ExploreCoachClick(
                onCoachClicked = onCoachClicked,
                item = item
            )
        )
    }
}
