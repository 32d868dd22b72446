/*
 * Fills a lazy row with a vertical activity card for each recently played sleep activity, acting
 * as the content lambda for a LazyListScope. One list is read from the state and shared by the
 * item count, the content-type lookup and every card. Tapping a card passes the tapped activity to
 * the navigation callback with the labels "Sleep Meditation" and "Continue Played".
 */
package level.game.feature_sleep.presentation

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class RecentlyPlayedSleepRow(
    private val recentlyPlayedSleep: androidx.compose.runtime.MutableState<List<ActivityResponse>>,
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: androidx.compose.ui.unit.Dp,
    private val categoryCardWidth: androidx.compose.ui.unit.Dp,
    private val typography: androidx.compose.material3.Typography,
) : kotlin.Function1<androidx.compose.foundation.lazy.LazyListScope, kotlin.Unit> {
    override fun invoke(lazyRow: androidx.compose.foundation.lazy.LazyListScope) {
        val items = recentlyPlayedSleep.value

        // With a null key, items are identified by position. The content type is null for every
        // item, so all cards share one type. Each card's category text comes from its activity's
        // formatted category string.
        lazyRow.items(
            count = items.size,
            key = null,
            contentType = RecentlyPlayedSleepContentType({ null }, items),
            itemContent = { index ->
                val item = items[index]
                VerticalActivityCard(
                    onActivityClicked = { activity ->
                        navigateToPlayer(
                            activity,
                            "Sleep Meditation",
                            "Continue Played",
                        )
                    },
                    cardHeight = categoryCardHeight,
                    cardWidth = categoryCardWidth,
                    activity = item,
                    typography = typography,
                    category = item.getFormattedCategoryStringForThisActivity(),
                )
            },
        )
    }
}
