/*
 * Maps an index to the key computed from its item.
 */
package level.game.feature_body.presentation.screens

class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
