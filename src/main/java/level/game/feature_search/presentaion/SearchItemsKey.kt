/*
 * Maps a lazy-list index to an item key by applying key to the activity at that index in items.
 */
package level.game.feature_search.presentaion

import level.game.level_core.domain.ActivityResponse

internal class SearchItemsKey(
    private val key: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
) : (Int) -> Any {
    override fun invoke(it: Int): Any =
        key(items[it])
}
