/*
 * Renders one lazy-list row as a vertical activity card for a PreviousPlayedSeries. The card shows
 * the series converted to a single activity. The list, navigator, card size and typography are
 * fixed when the object is built, and each call reads only items[index]. Clicking the card opens
 * details labelled "Continue Played".
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import level.game.feature_body.data.PreviousPlayedSeries
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class BodyMainSeriesItem(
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
        // The cast throws ClassCastException if the row at this index is not a
        // PreviousPlayedSeries.
        val previousPlayedSeries = items[index] as PreviousPlayedSeries
        // Remembered per navigateToDetails instance, so recomposition reuses the wrapper until the
        // callback changes.
        val onClick = remember(navigateToDetails) { BodyMainContinuePlayedAction(navigateToDetails) }

        // toSingleActivity() runs twice, once for the displayed activity and once for the category
        // text. seriesCount comes from the series itself rather than from the converted activity.
        VerticalActivityCard(
            onActivityClicked = onClick,
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            activity = previousPlayedSeries.toSingleActivity(),
            typography = typography,
            category = previousPlayedSeries.toSingleActivity().getFormattedCategoryStringForThisActivity(),
            seriesCount = previousPlayedSeries.totalActivities,
        )
    }
}
