/*
 * Maps a lazy-list index to an item key by applying key to items[index]. An out-of-range index
 * throws.
 */
package level.game.feature_body.presentation.screens

internal class BodyMainItemKeySecond(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
