/*
 * Maps a lazy-list index to an item key by applying the key function to that item.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class SingleCategoryItemKey(
    private val key: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
