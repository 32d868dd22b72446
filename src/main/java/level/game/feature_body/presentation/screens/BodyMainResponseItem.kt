/*
 * Renders one lazy-list row as a vertical activity card for an ActivityResponse. The list,
 * navigator, card size and typography are fixed when the object is built. Each call reads only
 * items[index] for the row being composed. Clicking the card opens details labelled "Continue
 * Played".
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class BodyMainResponseItem(
    private val items: List<Any>,
    private val navigateToDetails: (ActivityResponse, String) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The cast throws ClassCastException if this row holds anything other than an
        // ActivityResponse.
        val l2bVideoResponse = items[index] as ActivityResponse
        // Keyed on navigateToDetails, so recomposition keeps the same click wrapper until a
        // different callback instance arrives.
        val onClick = remember(navigateToDetails) { BodyMainContinuePlayedSecondAction(navigateToDetails) }

        // A null totalActivities is shown as a series count of 0.
        VerticalActivityCard(
            onActivityClicked = onClick,
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            activity = l2bVideoResponse,
            typography = typography,
            category = l2bVideoResponse.getFormattedCategoryStringForThisActivity(),
            seriesCount = l2bVideoResponse.totalActivities ?: 0,
        )
    }
}
