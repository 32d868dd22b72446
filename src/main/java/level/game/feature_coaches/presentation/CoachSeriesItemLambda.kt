/*
 * Renders one entry of a coach's series row as a vertical activity card. It holds the series list,
 * the navigation callback, the card size and the typography; each invoke picks the series by index
 * and opens it through CoachSeriesNavigateLambda when clicked.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/** Item content of the coach's series row: one vertical card per series. */
internal class CoachSeriesItemLambda(
    private val seriesByCoach: List<ActivityResponse>,
    private val navigateToActivity: (ActivityResponse, String) -> Unit,
    private val seriesActivityCardHeight: Dp,
    private val seriesActivityCardWidth: Dp,
    private val typography: Typography
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Index must lie within seriesByCoach, otherwise the lookup throws; the scope parameter is
        // not read.
        val response = seriesByCoach[index]
        // The series count comes from totalActivities and shows 0 when that field is null.
        VerticalActivityCard(
            onActivityClicked = remember(navigateToActivity) {
                // Remembered with navigateToActivity as the key, so recompositions reuse one
                // handler until the callback changes.
                CoachSeriesNavigateLambda(navigateToActivity)
            },
            cardHeight = seriesActivityCardHeight,
            cardWidth = seriesActivityCardWidth,
            activity = response,
            typography = typography,
            category = response.getFormattedCategoryStringForThisActivity(),
            seriesCount = response.totalActivities ?: 0,
        )
    }
}
