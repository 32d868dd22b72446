/*
 * Maps a list position to a key by applying the key function to the item there.
 */
package level.game.feature_downloads.presentation

class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: kotlin.collections.List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
