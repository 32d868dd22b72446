package level.game.level_core.components

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getTypeColorFromActivityId

/**
 * The type colour of a recommended card: from seriesId and this activity's type (2 when missing).
 */
fun ActivityResponse.RecommendedTypeColor(seriesId: Int): Color =
    getTypeColorFromActivityId(seriesId, activityType ?: 2, "")

/**
 * The coach line of a recommended card for this activity.
 */
@Composable
fun ActivityResponse.RecommendedActivityCardContent(typography: Typography) {
    RecommendedForYouCard2113(listOf(this), 0, typography)
}
