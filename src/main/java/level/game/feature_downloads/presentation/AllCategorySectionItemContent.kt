/*
 * Draws one lazy list row per index as a VerticalActivityCard, using the data and callbacks given
 * to the constructor. Each call looks up the activity at that index and builds its category label.
 * It wraps the delete callback in an AllCategorySectionDeleteAction so the card reports its own
 * activity.
 */
package level.game.feature_downloads.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class AllCategorySectionItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalCardHeight: Dp,
    private val verticalCardWidth: Dp,
    private val typography: Typography,
    private val isDeleteStateOn: Boolean,
    private val activitiesToDelete: List<ActivityResponse>,
    private val onActivitySelectedToDelete: (ActivityResponse) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws IndexOutOfBoundsException, so the lazy list must be sized
        // from this same list.
        val response = items[index]

        // The selected flag uses contains, so it relies on ActivityResponse equality: a card shows
        // as selected when any equal activity is in activitiesToDelete.
        VerticalActivityCard(
            onActivityClicked = onActivityClicked,
            cardHeight = verticalCardHeight,
            cardWidth = verticalCardWidth,
            activity = response,
            typography = typography,
            category = response.getFormattedCategoryStringForThisActivity(),
            isDeleteStateActive = isDeleteStateOn,
            onActivitySelected = AllCategorySectionDeleteAction(onActivitySelectedToDelete, response),
            isActivitySelectedForDeletion = activitiesToDelete.contains(response),
        )
    }
}
