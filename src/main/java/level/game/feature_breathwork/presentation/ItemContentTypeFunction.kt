/*
 * Turns a lookup that takes an item into one that takes an index, by reading items at that index.
 */
package level.game.feature_breathwork.presentation

internal class ItemContentTypeFunction(
    val contentType: (item: Any?) -> Any?,
    val items: MutableList<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
