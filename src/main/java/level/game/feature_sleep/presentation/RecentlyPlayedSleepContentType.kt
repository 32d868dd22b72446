/*
 * Adapts a per-activity content-type function to the index-based lookup that LazyListScope.items
 * takes, by reading the captured list at that index.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

class RecentlyPlayedSleepContentType(
    private val contentType: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>,
) : kotlin.Function1<kotlin.Int, kotlin.Any?> {
    override fun invoke(index: kotlin.Int) = contentType(items[index])
}
