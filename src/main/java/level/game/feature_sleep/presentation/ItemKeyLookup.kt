/*
 * Turns an index into a key by passing the item at that index to key.
 */
package level.game.feature_sleep.presentation

private class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
