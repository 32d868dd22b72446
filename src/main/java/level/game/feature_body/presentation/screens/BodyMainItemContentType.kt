/*
 * Maps a lazy-list index to a content type by applying contentType to items[index]. An index
 * outside items throws.
 */
package level.game.feature_body.presentation.screens

internal class BodyMainItemContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
