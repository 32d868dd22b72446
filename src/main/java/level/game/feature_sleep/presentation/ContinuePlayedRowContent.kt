/*
 * Builds a lazy row of vertical activity cards, one for each recently played sleep item. When
 * invoked with a LazyListScope, it reads the current list from shared state. Each card's click
 * passes its activity to the navigation callback with the "Sleep Story" type and the "Continue
 * Played" section label.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class ContinuePlayedRowContent(
    private val recentlyPlayedSleep: MutableState<List<ActivityResponse>>,
    private val navigateToDetails: Function3<ActivityResponse, String, String, Unit>,
    private val categoryCardHeight: Dp,
    private val categoryCardWidth: Dp,
    private val typography: Typography
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyRow: LazyListScope) {
        // Reads the state once per invocation, and the whole row is built from that list; an empty
        // list adds no cards.
        val list = recentlyPlayedSleep.value
        // The click lambda is remembered and keyed on the navigation callback, so it is rebuilt
        // only when that callback changes.
        lazyRow.items(list) { response ->
            val onClick = remember(navigateToDetails) {
                { activity: ActivityResponse ->
                    navigateToDetails(activity, "Sleep Story", "Continue Played")
                }
            }
            VerticalActivityCard(
                onClick,
                categoryCardHeight,
                categoryCardWidth,
                response,
                typography,
                response.getFormattedCategoryStringForThisActivity()
            )
        }
    }
}
