/*
 * Maps a lazy-list index to its item's key through the supplied key function, and the index must
 * be in range.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

internal class SelectedCategoryItemKey(
    private val key: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
