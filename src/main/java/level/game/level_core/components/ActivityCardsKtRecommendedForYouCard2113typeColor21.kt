/*
 * Computes the type colour for one recommendation from the series id and that recommendation's
 * activity type.
 */
package level.game.level_core.components

import androidx.compose.ui.graphics.Color
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getTypeColorFromActivityId

private class ActivityCardsKtRecommendedForYouCard2113typeColor21(
    private val seriesId: Int,
    private val recommendations: List<ActivityResponse>,
    private val index: Int
) : () -> Color {
    /**
     * A null activityType falls back to 2 before the colour lookup.
     */
    override fun invoke(): Color =
        getTypeColorFromActivityId(seriesId, recommendations[index].activityType ?: 2, "")
}
