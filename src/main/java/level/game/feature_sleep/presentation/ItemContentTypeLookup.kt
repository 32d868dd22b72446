/*
 * Turns a list index into a content type by passing the item at that index to contentType; an
 * index outside items throws.
 */
package level.game.feature_sleep.presentation

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
