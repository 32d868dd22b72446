/*
 * Looks up the item at an index and returns its content type; an index outside items throws.
 */
package level.game.feature_sleep.presentation

private class SleepMusicContentTypeFactory(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
