/*
 * Maps a list index to its item's content type using the given extension function.
 */
package level.game.feature_coaches.presentation

class ItemContentTypeLambda(
    private val contentType: Any?.() -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return items[index].contentType()
    }
}
