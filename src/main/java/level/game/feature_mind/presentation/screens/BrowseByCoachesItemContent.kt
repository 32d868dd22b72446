/*
 * Draws one coach card in a lazy list. The item at the given index is cast to
 * CoachListResponseItem and its thumbnail and name fill the card. A CoachCardClick built from the
 * same item handles taps by passing the coach's id and name to the navigation callback.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import kotlin.Unit
import level.game.feature_coaches.presentation.CoachCard
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.ui.levelCompactTypography

class BrowseByCoachesItemContent(
    private val items: List<Any>,
    private val coachCardHeight: Dp,
    private val coachCardWidth: Dp,
    private val navigateToCoachDetails: Function2<String, String, Unit>
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // Because items is typed as List<Any>, any entry here that is not a coach throws
        // ClassCastException.
        val item = items[index] as CoachListResponseItem
        // CoachCard takes plain floats, so the Dp sizes are unwrapped through value.
        CoachCard(
            cardHeight = coachCardHeight.value,
            cardWidth = coachCardWidth.value,
            imageUrl = item.thumbnailUrl,
            coachName = item.name,
            typography = levelCompactTypography,
            onCoachClicked = CoachCardClick(
                navigateToCoachDetails = navigateToCoachDetails,
                item = item
            )
        )
    }
}
