/*
 * Returns contentType applied to the item at the given index.
 */
package level.game.feature_mind.presentation.screens

class ItemTypeSelector(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
): Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        // Out-of-range indexes throw IndexOutOfBoundsException.
        val item = items.get(index)
        return contentType(item)
    }

}
