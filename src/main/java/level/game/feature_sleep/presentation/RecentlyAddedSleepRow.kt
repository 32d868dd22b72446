/*
 * Fills a lazy row with one entry per recently added sleep activity, acting as the content lambda
 * for a LazyListScope. The item count, the content-type lookup and the item content are all built
 * from the same list read from the state.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class RecentlyAddedSleepRow(
    private val recentlyAddedSleep: androidx.compose.runtime.MutableState<List<ActivityResponse>>,
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: androidx.compose.ui.unit.Dp,
    private val categoryCardWidth: androidx.compose.ui.unit.Dp,
    private val typography: androidx.compose.material3.Typography,
) : kotlin.Function1<androidx.compose.foundation.lazy.LazyListScope, kotlin.Unit> {
    override fun invoke(lazyRow: androidx.compose.foundation.lazy.LazyListScope) {
        // Reading the state once pins a single list, so the count and every index lookup refer to
        // the same items.
        val items = recentlyAddedSleep.value

        // A null key means items are identified by their position in the list.
        lazyRow.items(
            count = items.size,
            key = null,
            contentType = RecentlyPlayedSleepContentType(RecentlyAddedSleepDefaultKey, items),
            itemContent = RecentlyAddedSleepItemContent(
                items,
                navigateToPlayer,
                categoryCardHeight,
                categoryCardWidth,
                typography
            )
        )
    }
}
