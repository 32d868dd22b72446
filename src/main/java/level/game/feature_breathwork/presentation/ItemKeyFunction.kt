/*
 * Gets a row's key by applying key to the item at that index.
 */
package level.game.feature_breathwork.presentation

internal class ItemKeyFunction(val key: (item: Any?) -> Any, val items: MutableList<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
