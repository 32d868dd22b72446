/*
 * Supplies a lazy-list item body that shows TopRecommendationShimmer as a loading placeholder
 * within the list.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.TopRecommendationShimmer

internal object BodyMainScreenLambda4 {
    /**
     * Takes no arguments, so the shimmer gets no data from the list item.
     */
    val content: @Composable LazyItemScope.() -> Unit =
            {
                TopRecommendationShimmer()
            }
}
