/*
 * Turns a list index into a content type by applying the content-type function to the item there;
 * a null result is allowed.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class SeriesSectionContentType(
    private val contentType: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
