/*
 * Maps a list index to the content type that contentType computes for the item at that index.
 */
package level.game.feature_favourites.presentation

class RecentContentTypeFunction(
    private val contentType: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])

}
