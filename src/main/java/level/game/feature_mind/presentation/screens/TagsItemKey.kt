/*
 * Turns an index into a key by applying the key function to that item.
 */
package level.game.feature_mind.presentation.screens

class TagsItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
