/*
 * Turns a list index into a key by applying key to items[index].
 */
package level.game.feature_mind.presentation.screens

class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
