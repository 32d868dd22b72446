/*
 * Maps an index to key(index, items[index]) for lazy-list item keys.
 */
package level.game.feature_body.presentation.screens

class ExploreIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
