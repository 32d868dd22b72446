/*
 * Maps a lazy-list index to a content type by applying contentType to the activity at that index
 * in items.
 */
package level.game.feature_search.presentaion

import level.game.level_core.domain.ActivityResponse

internal class SearchItemsContentType(
    private val contentType: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
) : (Int) -> Any {
    override fun invoke(it: Int): Any =
        contentType(items[it])
}
