/*
 * Maps a lazy-list index to a content type by passing the item at that index to the supplied
 * function. An index outside the list throws.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class PreviousActivityContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<ActivityResponse?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
