/*
 * Maps a list index to the key that key computes for the item at that index.
 */
package level.game.feature_favourites.presentation

class CategoryKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
