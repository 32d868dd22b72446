/*
 * Maps a lazy-list index to a content type by applying the given function to the item at that
 * index.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class SingleCategoryItemContentType(
    private val contentType: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
