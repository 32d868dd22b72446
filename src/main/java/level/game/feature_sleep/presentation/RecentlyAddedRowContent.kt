/*
 * Fills a lazy row with vertical activity cards, one for each recently added sleep item. Each time
 * it is invoked with a LazyListScope, it takes the list from the shared mutable state. A card
 * click sends that activity to the navigation callback with the "Sleep Story" type and the
 * "Recently Added" section label.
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

internal class RecentlyAddedRowContent(
    private val recentlyAddedSleep: MutableState<List<ActivityResponse>>,
    private val navigateToDetails: Function3<ActivityResponse, String, String, Unit>,
    private val categoryCardHeight: Dp,
    private val categoryCardWidth: Dp,
    private val typography: Typography
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyRow: LazyListScope) {
        // Takes the state's value once, so every card in this pass comes from the same list; an
        // empty list yields no cards.
        val list = recentlyAddedSleep.value
        // Remembering the click lambda with the navigation callback as its key means it is
        // recreated only when that callback changes.
        lazyRow.items(list) { response ->
            val onClick = remember(navigateToDetails) {
                { activity: ActivityResponse ->
                    navigateToDetails(activity, "Sleep Story", "Recently Added")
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
