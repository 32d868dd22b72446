/*
 * Renders one pager page as a recommended activity card. The item at that index gets default
 * series and activity type values and a derived label and color, then goes to
 * RecommendedActivityCard with the stored styling, callback and chatbot flag.
 */
package level.game.level_core.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import level.game.level_core.domain.ActivityResponse

/**
 * Instances are called like a composable function once per page, and page must be a valid index
 * into recommendations.
 */
class RecommendedForYouPager(
    private val recommendations: List<ActivityResponse>,
    private val typography: Typography,
    private val onNavigateToDetails: (ActivityResponse) -> Unit,
    private val backgroundColor: Color,
    private val isChatBotRecommendation: Boolean
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // A null seriesId becomes 0, which feeds both the label text and the accent color.
        val colorPracticeType = recommendations[page].seriesId ?: 0
        // Activity type defaults to 2 when the recommendation has none
        val activityText = getActivityTextForRecommendedCard(
            recommendations[page].activityType ?: 2,
            colorPracticeType
        )
        // remember is keyed on the item and its seriesId, so this color is derived again when either changes.
        val colorPracticeTypeColor = remember(recommendations[page], colorPracticeType) {
            derivedStateOf { recommendations[page].RecommendedTypeColor(colorPracticeType) }
        }
        RecommendedActivityCard(
            recommendations[page],
            activityText,
            typography,
            { recommendations[page].RecommendedActivityCardContent(typography) },
            onNavigateToDetails,
            colorPracticeTypeColor.value,
            backgroundColor,
            isChatBotRecommendation,
        )
    }
}
