/*
 * Turns a list index into a content type by applying contentType to items[index].
 */
package level.game.feature_mind.presentation.screens

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
