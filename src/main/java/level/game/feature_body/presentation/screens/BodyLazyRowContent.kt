/*
 * Fills a lazy row with two blocks of cards in order: the state's incomplete series, then its
 * continue-playing workouts. Both blocks use the same navigation callback, card size and
 * typography.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.ui.unit.Dp
import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.level_core.domain.ActivityResponse

internal class BodyLazyRowContent(
    private val state: BodyMainScreenState,
    private val navigateToDetails: (ActivityResponse, String) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val inCompleteSeries = state.inCompleteSeries
        // Items have no key and share one null content type, so Compose tracks them by position.
        // Each item builds a fresh card object and calls it with the item scope and index.
        scope.items(
            count = inCompleteSeries.size,
            key = null,
            contentType = { null },
            itemContent = { BodyMainSeriesItem(inCompleteSeries, navigateToDetails, cardHeight, cardWidth, typography)(this, it) },
        )

        // Indices restart at zero for this list, so 2 series and 3 workouts give 5 cards.
        val continuePlayingWorkouts = state.continuePlayingWorkouts
        scope.items(
            count = continuePlayingWorkouts.size,
            key = null,
            contentType = { null },
            itemContent = { BodyMainResponseItem(continuePlayingWorkouts, navigateToDetails, cardHeight, cardWidth, typography)(this, it) },
        )
    }
}
