/*
 * Maps a lazy-list index to its item's content type by looking up the item and applying the given
 * function.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

internal class SelectedCategoryItemContentType(
    private val contentType: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
