/*
 * Maps a list index to the supplied key function's result for that item.
 */
package level.game.feature_course_ad.presentation

private class ItemKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
