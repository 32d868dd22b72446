/*
 * Works like the activity version, mapping an index to a content type, but over an untyped item
 * list.
 */
package level.game.feature_mind.presentation.screens

internal class PreviousSeriesContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
